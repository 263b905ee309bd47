package app.instore.base

import app.store.ToolbarConfig

/**
 * Screen callbacks for showing, hiding, navigating with toolbar settings, refreshing and errors.
 */
interface ScreenListener {
    fun onShow()
    fun onHide()
    fun onNavigate(toolbarConfig: ToolbarConfig)
    fun onRefresh()
    fun onError(message: String)
}
