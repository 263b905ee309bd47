/*
 * Supplies a PhoneNumberRepo from UtilsModule.provideUtils, which takes no inputs, so the factory
 * holds only the module.
 */
package app.di4;

import com.cysanex.base.utils.PhoneNumberRepo;

public final class UtilsProviderFactory implements dagger.internal.Factory<PhoneNumberRepo> {
    private final UtilsModule module;

    public UtilsProviderFactory(UtilsModule module) {
        this.module = module;
    }

    @Override
    public PhoneNumberRepo get() {
        // Each call reaches the module, which constructs a new CountryCodeProvider, so two get()
        // calls return two distinct objects.
        return provideUtils(module);
    }

    public static UtilsProviderFactory create(UtilsModule module) {
        return new UtilsProviderFactory(module);
    }

    /**
     * The module result passes through dagger.internal.Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static PhoneNumberRepo provideUtils(UtilsModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUtils());
    }
}
