/*
 * Supplies a SchedulerProvider from Utils2Module.provideUtils, which needs no inputs;
 * AddressOtpViewModelFactory and AddressViewModelProviderFactory in this package take this type.
 */
package app.di4;

import com.cysanex.base.utils.SchedulerProvider;

public final class UtilsWrapperFactory implements dagger.internal.Factory<SchedulerProvider> {
    private final Utils2Module module;

    public UtilsWrapperFactory(Utils2Module module) {
        this.module = module;
    }

    @Override
    public SchedulerProvider get() {
        // Utils2Module builds a new AppSchedulerProvider per call, so each get() returns a fresh
        // scheduler provider.
        return provideUtilsWrapper(module);
    }

    public static UtilsWrapperFactory create(Utils2Module module) {
        return new UtilsWrapperFactory(module);
    }

    /**
     * The module result passes through dagger.internal.Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static SchedulerProvider provideUtilsWrapper(Utils2Module instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUtils());
    }
}
