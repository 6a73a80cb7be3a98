/*
 * Stateless factory, shared through INSTANCE, whose get returns CsmAdStateMachine.newInstance() on
 * every call. ModuleDiRegistrar registers it under the module's name.
 */
package app.rewarded.di;

import com.smaato.sdk.core.csm.CsmAdStateMachine;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class StateMachineFactory implements ClassFactory {

    public static final StateMachineFactory INSTANCE = new StateMachineFactory();

    @Override
    public final Object get(DiConstructor constructor) {
        return CsmAdStateMachine.newInstance();
    }
}
