package app.di4;

import android.content.Context;

import address.AddressRepository;

public final class AddressRepositoryFactory implements dagger.internal.Factory<AddressRepository> {
    /**
     * Static entry point. The repository comes from AppModule for the given context.
     */
    public static AddressRepository provideAddressRepository(AppModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAddressRepository(context));
    }
}
