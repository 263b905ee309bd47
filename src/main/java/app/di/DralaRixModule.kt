package app.di

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.cysanex.base.utils.BaseSharedPreferences
import dorlenex.ExpressOrderStatusRepositoryImpl
import dorlenex.ExpressOrderStatusService
import dralarix.DralaRixPrefs
import orders.viewmodel.DralaRixViewModel
import retrofit2.Retrofit

/**
 * What the express order tracker widget needs: its own lifecycle registry, and the tracker's view
 * model on the express order status service.
 */
class DralaRixModule(private val owner: LifecycleOwner) {

    fun provideLifecycleRegistry(): LifecycleRegistry = LifecycleRegistry(owner)

    fun provideDralaRixViewModel(
        application: Application,
        retrofit: Retrofit,
        preferences: BaseSharedPreferences,
    ): DralaRixViewModel = DralaRixViewModel(
        application,
        DralaRixPrefs(ExpressOrderStatusRepositoryImpl(retrofit.create(ExpressOrderStatusService::class.java)), preferences),
        preferences,
    )
}
