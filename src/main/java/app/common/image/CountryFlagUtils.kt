/*
 * Holds static helpers: one looks up a flag drawable by country code, one returns a fixed log tag,
 * and one shows an alert that the user cannot cancel.
 */
package app.common.image

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.jalladex.carrefouruae.R
import app.ui.util.LocalizedStrings
import java.util.Locale

class CountryFlagUtils {

    companion object{
        private val TAG: String = "UnmannedStoreActivity"

        /**
         * Builds the drawable name from the code; for example "AE" becomes "flag_ae".
         * Locale.ENGLISH keeps the lowercasing the same whatever the device locale is.
         * getIdentifier returns 0 when no such drawable exists, and a thrown exception also yields
         * 0.
         */
        fun getFlagResId(code: String, context: Context): Int? {
            return try {
                context.resources.getIdentifier(
                    "flag_" + code.lowercase(Locale.ENGLISH),
                    "drawable",
                    context.packageName
                )
            } catch (e: Exception) {
                0
            }
        }
        fun getLogTag(): String {
            return TAG
        }
        fun showUnavailableDialog(context: Context) {
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setMessage(
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.ums_not_available
                )
            )
            alertDialogBuilder.setTitle(context.getString(R.string.app_name))
            alertDialogBuilder.setPositiveButton(
                LocalizedStrings.getLocalizedString(
                    context,
                    com.jalladex.carrefouruae.landeria.R.string.ok
                )
            ) { _: DialogInterface, _: Int -> }
            // Back presses and outside touches are blocked, so the OK button is the only way to
            // close the alert.
            alertDialogBuilder.create().apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }
}
