package systemui

import android.app.Activity
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

/** Colours the navigation bar of a screen. */
class NavigationBarHelper {
    companion object {
        /** Paints the navigation bar in [color]; on a light colour its buttons turn dark so they stay visible. */
        fun setColorNavigationBar(activity: Activity, color: Int) {
            val window = activity.window ?: return
            window.navigationBarColor = color
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
                ColorUtils.calculateLuminance(color) > 0.5
        }
    }
}
