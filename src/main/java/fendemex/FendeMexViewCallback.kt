/*
 * Adapts ScreenListener events to a FendeMexActivity: onShow starts its progress indicator and
 * onRefresh stops it. Hide, navigate and error events are ignored.
 */
package fendemex

import app.instore.base.ScreenListener
import app.store.ToolbarConfig
import com.jalladex.carrefouruae.fendemex.ui.home.view.FendeMexActivity

class FendeMexViewCallback constructor(private val activity: FendeMexActivity): ScreenListener {
    override fun onShow() {
        activity.showProgress()
    }

    override fun onHide() {

    }

    override fun onNavigate(toolbarConfig: ToolbarConfig) {

    }

    override fun onRefresh() {
        activity.stopProgress()
    }

    override fun onError(errorMessage: String) {

    }
}
