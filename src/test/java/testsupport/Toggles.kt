package testsupport

import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel
import start.StartRun

/**
 * The feature toggles as the program's start loads them (the splash screen's
 * FeatureToggleViewModel.refreshGrowthBookWithCallBack): for a job whose test opens its screen without
 * going through the splash screen.
 */
object Toggles {

    /** Loads the toggles from the backend and waits until GrowthBook has them (or timeoutMs has passed). */
    fun load(timeoutMs: Long = 30_000) {
        var loaded = false
        val toggles = FeatureToggleViewModel()
        toggles.setInitializeListener { loaded = true }
        toggles.refreshFeatureToggleData()
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!loaded && System.currentTimeMillis() < deadline) {
            StartRun.idle()
            Thread.sleep(20)
        }
    }
}
