package app.di4;

import android.app.Application;

import com.cysanex.base.viewmodel.PermissionViewModel;

import address.AddressRepository;
import app.location.settings.SettingsResolver;

public final class AddressViewModelFactory implements tk0.d_2<PermissionViewModel> {
    /**
     * Returns the PermissionViewModel that AppModule builds from the application, repository and
     * resolver.
     */
    public static PermissionViewModel provideAddressViewModel(AppModule instance,
            Application application, AddressRepository repository,
            SettingsResolver resolver) {
        return tk0.g_2.f(instance.provideAddressViewModel(application, repository, resolver));
    }
}
