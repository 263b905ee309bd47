/*
 * Creates a new Store from the Application and shared preferences on every provideStore call.
 */
package store

import android.app.Application
import com.cysanex.base.utils.BaseSharedPreferences
import storage.Store

class StoreProvider {

    fun provideStore(app: Application, baseSharedPreferences: BaseSharedPreferences):Store {
        return Store(app, baseSharedPreferences)
    }
}
