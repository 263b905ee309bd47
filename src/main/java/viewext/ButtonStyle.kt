package viewext

import app.widget.setSemiBoldFont
import com.google.android.material.button.MaterialButton

/** The app's look for a call-to-action button: semi-bold text as written (no capitals), 8dp rounded corners. */
fun MaterialButton.applyButtonStyle() {
    setSemiBoldFont()
    isAllCaps = false
    cornerRadius = (8 * resources.displayMetrics.density).toInt()
}
