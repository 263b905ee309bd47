package app.di4;

import android.app.Application;

import com.cysanex.base.viewmodel.PermissionViewModel;

import com.cysanex.base.presentation.PermissionHelper;
import app.location.settings.SettingsResolver;

public final class AddressViewModelFactory implements dagger.internal.Factory<PermissionViewModel> {
    /**
     * Returns the PermissionViewModel that AppModule builds from the application, repository and
     * resolver.
     */
    public static PermissionViewModel provideAddressViewModel(AppModule instance,
            Application application, PermissionHelper repository,
            SettingsResolver resolver) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAddressViewModel(application, repository, resolver));
    }
}
