/*
 * Supplies TransferPointsFlow. get() resolves a Context and passes it, with the stored
 * IdentityModule, to provideTransferPointsFlow, which in IdentityModule returns a new
 * TransferPointsFlowImpl over that Context.
 */
package app.di3;

import android.content.Context;

import app.rewards.TransferPointsFlow;

import javax.inject.Provider;

public final class ContextServiceFactory implements dagger.internal.Factory<TransferPointsFlow> {
    private final IdentityModule module;

    private final Provider<Context> contextProvider;

    public ContextServiceFactory(IdentityModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ContextServiceFactory create(IdentityModule module,
            Provider<Context> contextProvider) {
        return new ContextServiceFactory(module, contextProvider);
    }

    public static TransferPointsFlow provideTransferPointsFlow(IdentityModule instance, Context context) {
        // A null from the module would throw NullPointerException; IdentityModule's version
        // constructs with new, so this path returns a fresh TransferPointsFlowImpl per call.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTransferPointsFlow(context));
    }

    @Override
    public TransferPointsFlow get() {
        return provideTransferPointsFlow(module, contextProvider.get());
    }
}
