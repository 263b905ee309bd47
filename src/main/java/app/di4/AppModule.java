/*
 * Holds the construction logic that AddressRepositoryFactory, AddressDataStoreFactory and
 * AddressViewModelFactory in this package call into, building a PermissionHelper, a
 * SettingsResolver and a PermissionViewModel.
 */
package app.di4;

import android.app.Application;
import android.content.Context;

import com.cysanex.base.viewmodel.PermissionViewModel;

import com.cysanex.base.presentation.PermissionHelper;
import app.location.settings.SettingsResolver;
import app.location.settings.ResolverFactory;

public class AppModule {
    PermissionHelper provideAddressRepository(Context context) {
        return new PermissionHelper(context);
    }

    SettingsResolver provideLocalStore(Application application) {
        // The lookup goes through the shared ResolverFactory.INSTANCE and uses
        // getApplicationContext(), so no shorter-lived context is handed to the resolver.
        final ResolverFactory factory = ResolverFactory.INSTANCE;
        final Context context = application.getApplicationContext();
        return factory.resolverFor(context);
    }

    PermissionViewModel provideAddressViewModel(Application application,
                                                PermissionHelper repository,
                                                SettingsResolver resolver) {
        return new PermissionViewModel(application, repository, resolver);
    }
}
