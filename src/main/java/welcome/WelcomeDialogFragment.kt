package welcome

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jalladex.carrefouruae.R
import localization.getLocalizedFormattedString
import localization.getLocalizedString
import session.AppSession

/**
 * Greets a user who has just created an account (the home screen opened with "welcome_flag"),
 * by the first name the session holds.
 */
class WelcomeDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val firstName = AppSession.getInstance().baseSharedPreferences.getFirstName().orEmpty()
        return AlertDialog.Builder(context)
            .setTitle(getLocalizedFormattedString(context, R.string.welcome_dialog_title, firstName).trim())
            .setMessage(getLocalizedString(context, R.string.welcome_dialog_message))
            .setPositiveButton(getLocalizedString(context, com.cysanex.base.R.string.ok_dialog_button), null)
            .create()
    }
}
