package statusbar

import android.app.Activity
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

/** Colours the status bar of a screen. */
object StatusBarHelper {

    /** Paints the status bar in [color]; on a light colour the status bar icons turn dark so they stay readable. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window ?: return
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            ColorUtils.calculateLuminance(color) > 0.5
    }
}
