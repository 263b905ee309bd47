/*
 * Builds the receipts feature's dependencies by hand: a storage helper from a context, a Retrofit
 * product finder API, and a view model using that API.
 */
package app.di.receipts

import android.app.Application
import android.content.Context

import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider

import retrofit2.Retrofit

import app.receipts.storage.AssistantAnalytics
import app.loyalty.api.ProductFinderService
import app.receipts.repository.CarrefourAssistantVM

class ReceiptsModule {

    fun provideStorage(context: Context): AssistantAnalytics {
        return AssistantAnalytics(context)
    }

    fun provideLoyaltyApi(retrofit: Retrofit): ProductFinderService {
        // Retrofit generates the implementation from the interface's annotations; each call
        // creates a new instance.
        return retrofit.create(ProductFinderService::class.java)
    }

    fun provideReceiptsRepository(
        application: Application,
        schedulerProvider: SchedulerProvider,
        api: ProductFinderService,
        prefs: BaseSharedPreferences
    ): CarrefourAssistantVM {
        return CarrefourAssistantVM(application, schedulerProvider, api, prefs)
    }

}
