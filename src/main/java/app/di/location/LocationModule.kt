/*
 * Dagger module that builds an AddressResolver from the Application, then passes it with the
 * scheduler provider into a new AddressLocationViewModel. Neither provider carries a scope
 * annotation, so each injection gets a fresh instance.
 */
package app.di.location

import android.app.Application
import address.viewmodel.AddressLocationViewModel
import app.address2.AddressResolver
import com.cysanex.base.utils.SchedulerProvider
import dagger.Module
import dagger.Provides

@Module
class LocationModule  {
    @Provides
    fun provideLocationService(
        app: Application,
        scheduler: SchedulerProvider,
        fetchLatLngAddress: AddressResolver
    ): AddressLocationViewModel {
        return AddressLocationViewModel(
            app,
            scheduler,
            fetchLatLngAddress
        )
    }

    @Provides
    fun provideFetchLatLngAddress(app: Application): AddressResolver {
        return AddressResolver(app)
    }
}
