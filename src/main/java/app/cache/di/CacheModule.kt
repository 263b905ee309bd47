/*
 * Builds and returns a new DashboardViewModel for the given Application.
 */
package app.cache.di

import android.app.Application
import dashboard.DashboardViewModel

class CacheModule {

    fun provideCache(app: Application): DashboardViewModel {
        return DashboardViewModel(app)
    }
}
