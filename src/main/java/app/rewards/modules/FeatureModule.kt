package app.rewards.modules

import android.app.Application
import returnorder.viewmodel.RmaNumberViewModel

class FeatureModule {

    /**
     * Each call yields its own RmaNumberViewModel, which needs nothing from the Application.
     */
    fun provideFeatureStore(application: Application): RmaNumberViewModel =
        RmaNumberViewModel()
}
