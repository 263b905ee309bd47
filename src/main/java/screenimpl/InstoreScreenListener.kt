package screenimpl

import app.instore.base.ScreenListener
import app.store.ToolbarConfig
import logging.Logger

/**
 * The in-store landing page's screen listener: the landing page draws its own toolbar and has no
 * progress or error overlay, so the screen's events are written to the log, where they show the
 * path a user took through the in-store services.
 */
class InstoreScreenListener : ScreenListener {
    override fun onShow() {
        Logger.debug("instore landing: shown")
    }

    override fun onHide() {
        Logger.debug("instore landing: hidden")
    }

    override fun onNavigate(toolbarConfig: ToolbarConfig) {
        Logger.debug("instore landing: navigate, toolbar %s", toolbarConfig)
    }

    override fun onRefresh() {
        Logger.debug("instore landing: refresh")
    }

    override fun onError(message: String) {
        Logger.debug("instore landing: error %s", message)
    }
}
