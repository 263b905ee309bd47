package referral

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.login.view.LoginActivity
import localization.getLocalizedFormattedString
import localization.getLocalizedString

/**
 * Shown when the app is opened from a referral link: names the referral code the link carries
 * and offers to sign up with it (the sign-in screen, which leads to the registration).
 */
class ReferralDialogFragment(private val referralCode: String? = null) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        return AlertDialog.Builder(context)
            .setTitle(getLocalizedString(context, R.string.referral_invite_title))
            .setMessage(getLocalizedFormattedString(context, R.string.referral_invite_message, referralCode.orEmpty()))
            .setPositiveButton(getLocalizedString(context, R.string.referral_invite_sign_up)) { _, _ ->
                startActivity(Intent(context, LoginActivity::class.java).putExtra("referralCode", referralCode))
            }
            .setNegativeButton(getLocalizedString(context, com.cysanex.base.R.string.cancel), null)
            .create()
    }
}
