/*
 * Stateless factory, shared through INSTANCE, whose get builds a new ImpressionDetector set to
 * AdStateMachine.State.IMPRESSED on every call. ModuleDiRegistrar registers it under the module's
 * name, and InteractorProvider looks it up there.
 */
package app.rewarded.di;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.tracker.ImpressionDetector;

public final class ImpressionDetectorFactory implements ClassFactory {

    public static final ImpressionDetectorFactory INSTANCE = new ImpressionDetectorFactory();

    @Override
    public final Object get(DiConstructor constructor) {
        return new ImpressionDetector(AdStateMachine.State.IMPRESSED);
    }
}
