/*
 * Adds the unified-bidding registry, built by DiUnifiedBidding from the options map given at
 * construction, to the root DiRegistry on each call to accept.
 */
package ralrenix;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.DiUnifiedBidding;
import com.smaato.sdk.ub.framework.UnifiedBiddingModuleInterface;

import java.util.Map;

public final class RalreNixRegistrar implements Consumer<DiRegistry> {

    public final Map<String, String> options;

    public RalreNixRegistrar(@NonNull Map<String, String> options) {
        this.options = options;
    }

    @Override
    public void accept(DiRegistry rootRegistry) {
        // reading this field initializes UnifiedBiddingModuleInterface
        int moduleInterfaceValue = UnifiedBiddingModuleInterface.a;
        // createRegistry runs on every accept and only after the module interface field has been
        // read.
        rootRegistry.addFrom(DiUnifiedBidding.createRegistry(options));
    }
}
