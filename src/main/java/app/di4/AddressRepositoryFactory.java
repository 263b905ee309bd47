/*
 * Supplies a PermissionHelper by passing a Context from its provider to
 * AppModule.provideAddressRepository, which constructs a new PermissionHelper around that context.
 */
package app.di4;

import javax.inject.Provider;

import android.content.Context;

import com.cysanex.base.presentation.PermissionHelper;

public final class AddressRepositoryFactory implements dagger.internal.Factory<PermissionHelper> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AddressRepositoryFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PermissionHelper get() {
        // Every call resolves the Context again and the module runs new PermissionHelper each
        // time, so two calls to get() return two distinct objects.
        return provideAddressRepository(module, contextProvider.get());
    }

    public static AddressRepositoryFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AddressRepositoryFactory(module, contextProvider);
    }

    public static PermissionHelper provideAddressRepository(AppModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAddressRepository(context));
    }
}
