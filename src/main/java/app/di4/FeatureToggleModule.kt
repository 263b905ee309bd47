package app.di4

import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel
import dagger.Module

/** The feature toggles' view model; its toggles are the process's one set (FeatureToggleDataManager). */
@Module
class FeatureToggleModule {

    fun createFeatureToggleViewModel(): FeatureToggleViewModel = FeatureToggleViewModel()
}
