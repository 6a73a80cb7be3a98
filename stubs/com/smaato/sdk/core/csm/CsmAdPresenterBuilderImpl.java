// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): builds the presenters of client-side mediation ads from a response.
package com.smaato.sdk.core.csm;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.fi.Function;

public class CsmAdPresenterBuilderImpl<T extends CsmAdPresenter> {

    protected final Logger logger;
    protected final CsmAdResponseParser responseParser;
    protected final Function<CsmAdObject, CsmAdInteractor> interactorProvider;
    protected final Function<CsmAdInteractor, T> presenterProvider;

    public CsmAdPresenterBuilderImpl(Logger logger, CsmAdResponseParser responseParser,
                                     Function<CsmAdObject, CsmAdInteractor> interactorProvider,
                                     Function<CsmAdInteractor, T> presenterProvider) {
        this.logger = logger;
        this.responseParser = responseParser;
        this.interactorProvider = interactorProvider;
        this.presenterProvider = presenterProvider;
    }
}
