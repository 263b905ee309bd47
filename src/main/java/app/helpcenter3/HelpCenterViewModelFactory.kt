/*
 * Builds HelpCenterViewModel2 instances for a ViewModelProvider, passing along the Application,
 * SchedulerProvider and HelpCenterApi given to the factory. create returns a new instance cast to
 * T, and throws IllegalArgumentException for any class it does not accept.
 */
package app.helpcenter3

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.cysanex.base.utils.SchedulerProvider

import api.HelpCenterApi

/**
 * View model factory for help center view model
 *
 * @property helpCenterService [HelpCenterApi]
 *
 */
@Suppress("UNCHECKED_CAST")
class HelpCenterViewModelFactory(
    private val application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val helpCenterService: HelpCenterApi
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // isAssignableFrom also accepts any supertype of HelpCenterViewModel2, such as ViewModel
        // itself. A request for a superclass still gets this view model.
        if (modelClass.isAssignableFrom(HelpCenterViewModel2::class.java)) {
            return HelpCenterViewModel2(
                application,
                schedulerProvider,
                helpCenterService
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
