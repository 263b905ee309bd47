/*
 * Builds the edit-order chain by hand: a Retrofit AmendOrderService feeds an
 * AmendOrderRemoteDataSourceImpl, which feeds EditOrdersRepositoryImpl, which feeds
 * EditOrderViewModel. Each function builds a new instance per call and keeps no state, so callers
 * invoke them in that order and pass each result on to the next.
 */
package app.editorders.di

import android.app.Application
import app.editorder.EditOrdersRepository
import app.editorder.EditOrdersRepositoryImpl
import com.cysanex.base.utils.BaseSharedPreferences
import postorder.editorder.AmendOrderDataSource
import postorder.editorder.AmendOrderRemoteDataSourceImpl
import postorder.editorder.AmendOrderService
import editorder.viewmodel.EditOrderViewModel
import retrofit2.Retrofit

class EditOrdersModule {

    fun provideEditOrdersApi(retrofit: Retrofit): AmendOrderService {
        return retrofit.create(AmendOrderService::class.java)
    }

    fun createEditOrdersRepository(iEditOrdersRemoteRepo: AmendOrderService): AmendOrderDataSource {
        return AmendOrderRemoteDataSourceImpl(iEditOrdersRemoteRepo)
    }

    fun createEditOrdersDataManager(iEditOrdersRemoteRepo: AmendOrderDataSource, baseSharedPreferences: BaseSharedPreferences): EditOrdersRepository {
        return EditOrdersRepositoryImpl(iEditOrdersRemoteRepo, baseSharedPreferences)
    }

    /**
     * Constructs the view model directly, so each call yields a separate instance.
     */
    fun createEditOrdersUseCase(app: Application, iEditOrdersDataManager: EditOrdersRepository, baseSharedPreferences: BaseSharedPreferences): EditOrderViewModel {
        return EditOrderViewModel(app, iEditOrdersDataManager,baseSharedPreferences)
    }
}
