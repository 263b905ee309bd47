/*
 * Builds the remote store API client from a Retrofit instance, then builds the store list view
 * model from that client, the application, a scheduler provider and a repository.
 */
package di

import android.app.Application
import com.cysanex.base.utils.SchedulerProvider
import app.store.data.StoreRepository
import retrofit2.Retrofit
import fendemex.remote.StoreKeyApi
import store.viewmodel.StoreListViewModel

class ApiModule {

    fun provideApi(retrofit: Retrofit): StoreKeyApi {
        return retrofit.create(StoreKeyApi::class.java)
    }

    fun provideInteractor(
        app: Application, scheduler: SchedulerProvider,
        api: StoreKeyApi, repo: StoreRepository
    )
            : StoreListViewModel {
        return StoreListViewModel(api, app, scheduler, repo)
    }
}
