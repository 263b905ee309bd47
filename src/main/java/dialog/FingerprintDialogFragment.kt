package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.auth.biometric.FingerprintAuthenticator
import com.cysanex.base.R

/**
 * The fingerprint prompt of devices without the system biometric prompt: the title from the
 * arguments and a cancel button, which cancels the authenticator's scan.
 */
class FingerprintDialogFragment : DialogFragment() {

    private var authenticator: FingerprintAuthenticator? = null

    fun setAuthenticator(authenticator: FingerprintAuthenticator) {
        this.authenticator = authenticator
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString(titleKey))
            .setNegativeButton(getString(R.string.str_cancel)) { _, _ -> authenticator?.cancelAuthentication() }
            .create()

    companion object {
        const val titleKey = "title"
        const val tag = "FingerprintDialogFragment"
    }
}
