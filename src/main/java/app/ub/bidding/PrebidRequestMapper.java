package app.ub.bidding;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.util.Pair;
import com.smaato.sdk.core.util.fi.Function;

import java.util.Arrays;

/**
 * Second step of PrebidRequester.requestPrebid: true when a required parameter (the presenter
 * class among them) is missing, which the requester logs.
 */
public final class PrebidRequestMapper implements Function<Pair<?, String>[], Boolean> {

    @NonNull
    public final PrebidRequester requester;
    public final Class<? extends AdPresenter> adPresenterClass;

    public PrebidRequestMapper(@NonNull PrebidRequester requester, Class<? extends AdPresenter> adPresenterClass) {
        this.requester = requester;
        this.adPresenterClass = adPresenterClass;
    }

    @Override
    public Boolean apply(Pair<?, String>[] params) {
        // Copies into a new array one slot longer, so the caller's array is left as it is. The
        // free last slot takes the presenter class, so 3 params give 4.
        final Pair<?, String>[] all = Arrays.copyOf(params, params.length + 1);
        all[params.length] = new Pair<>(adPresenterClass, "adPresenterClass");
        return requester.validateRequiredParams(all);
    }
}
