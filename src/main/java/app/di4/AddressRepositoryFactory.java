package app.di4;

import android.content.Context;

import address.AddressRepository;

public final class AddressRepositoryFactory implements tk0.d_2<AddressRepository> {
    /**
     * Static entry point. The repository comes from AppModule for the given context.
     */
    public static AddressRepository provideAddressRepository(AppModule instance, Context context) {
        return tk0.g_2.f(instance.provideAddressRepository(context));
    }
}
