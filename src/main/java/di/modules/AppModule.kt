/*
 * Builds the data layer by hand: provideApi makes a DataApi from a Retrofit instance,
 * provideDataManager pairs it with shared preferences in a DataManagerImpl, and provideAppManager
 * passes that manager and the Application to AppManager.
 */
package di.modules

import android.app.Application
import app.api.DataApi
import app.data.DataManager
import app.data.DataManagerImpl
import app.manager.AppManager
import com.cysanex.base.utils.BaseSharedPreferences
import retrofit2.Retrofit

class AppModule {
    fun provideDataManager(
        baseSharedPreferences: BaseSharedPreferences,
        api: DataApi
    ): DataManager {
        return DataManagerImpl(baseSharedPreferences, api)
    }

    fun provideApi(retrofit: Retrofit): DataApi {
        return retrofit.create(DataApi::class.java)
    }

    fun provideAppManager(
        application: Application,
        dataManager: DataManager
    ): AppManager {
        return AppManager(application = application, dataManager = dataManager)
    }
}
