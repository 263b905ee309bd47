package app.rewards.modules

import android.app.Application
import returnorder.viewmodel.RmaNumberViewModel

class FeatureModule {

    /**
     * Built directly from the Application, so each call yields its own RmaNumberViewModel.
     */
    fun provideFeatureStore(application: Application): RmaNumberViewModel =
        RmaNumberViewModel(application)
}
