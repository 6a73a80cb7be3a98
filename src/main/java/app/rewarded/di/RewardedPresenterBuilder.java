/*
 * CsmAdPresenterBuilderImpl for rewarded presenters. It passes the logger, response parser and
 * interactor function to the superclass unchanged and adds a PresenterImplFunction, which turns
 * each interactor into a RewardedCsmAdPresenterImpl matched to a network event.
 */
package app.rewarded.di;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.csm.CsmAdObject;
import com.smaato.sdk.core.csm.CsmAdPresenterBuilderImpl;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;

public final class RewardedPresenterBuilder extends CsmAdPresenterBuilderImpl<RewardedCsmAdPresenter> {

    public RewardedPresenterBuilder(Function<CsmAdObject, CsmAdInteractor> function,
                                    Iterable<SMARewardedNetworkEvent> networkEvents,
                                    CsmAdResponseParser csmAdResponseParser,
                                    Logger logger) {
        // The same logger goes both to the superclass and to the presenter function.
        super(
                logger,
                csmAdResponseParser,
                function,
                new PresenterImplFunction(networkEvents, logger));
    }
}
