/*
 * Builds a new FenraRiaViewModel from the application and shared preferences each time provide is
 * called, without caching it.
 */
package app.di8

import android.app.Application
import com.cysanex.base.utils.BaseSharedPreferences
import fenraria.FenraRiaViewModel

class StoreModule {
    fun provide(application: Application, sharedPreferences: BaseSharedPreferences): FenraRiaViewModel {
        return FenraRiaViewModel(application, sharedPreferences)


    }

}
