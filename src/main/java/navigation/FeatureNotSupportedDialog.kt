package navigation

import android.app.AlertDialog
import android.content.Context
import com.jalladex.carrefouruae.R
import app.ui.util.LocalizedStrings

/** Tells the user that the screen a link asked for is not offered in their country. */
object FeatureNotSupportedDialog {

    @JvmStatic
    fun show(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(LocalizedStrings.getLocalizedString(context, R.string.feature_not_supported))
            .setPositiveButton(LocalizedStrings.getLocalizedString(context, com.jalladex.carrefouruae.landeria.R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
