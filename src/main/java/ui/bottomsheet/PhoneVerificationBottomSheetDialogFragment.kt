/*
 * Shows a bottom-sheet dialog that starts a one-time-code request and hosts an OtpFragment where
 * the user finishes verification. Factory.newInstance packs the action, screen intent, phone
 * number and channel flags into the arguments. initiView reads them back through
 * Factory.readArguments and asks OtpViewModel to send the code either by SMS or by phone call.
 * onViewCreated passes the same values on to a child OtpFragment, and onDismiss tells the optional
 * listener before the dialog closes.
 */
package ui.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.login.view.OtpFragment
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.BundleBuilder
import com.cysanex.base.utils.StringUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.DialogFragmentPhoneVerificationBinding
import app.passwordcheck.PhoneVerificationTracker
import session.AppSession
import javax.inject.Inject

class PhoneVerificationBottomSheetDialogFragment : BaseFragment<DialogFragmentPhoneVerificationBinding>() {

    /**
     * Callback for whoever opened the sheet; onDismiss calls it on every dismissal and does not
     * look at the verification result.
     */
    interface OnVerificationDismissedListener {
        fun onDismissed()
    }

    /**
     * Filled by injection in onCreate; because it is lateinit, any use before that throws.
     */
    @Inject
    lateinit var otpViewModel: OtpViewModel

    /**
     * Action string sent with the code request and passed to OtpFragment; initiView replaces a
     * null or empty value with "PHONE_VERIFICATION".
     */
    private var otpAction: String? = null
    private var openIntent: String? = null
    /**
     * Number supplied by the caller; when it is empty, both request paths use the session's stored
     * userPhone instead.
     */
    private var userPhoneNumber: String = ""
    /**
     * These true defaults last only while there are no arguments at all: when a bundle exists but
     * lacks a key, getBoolean returns false.
     */
    private var requestPhoneCall: Boolean = true
    private var sendOtpViaSms: Boolean = true
    /**
     * Kept only in this field and not in the arguments, so a recreated instance has no listener
     * until setListener is called again.
     */
    private var listener: OnVerificationDismissedListener? = null

    fun setListener(listener: OnVerificationDismissedListener) {
        this.listener = listener
    }


    // Creates instances and reads their arguments back into the fragment
    object Factory {
        /**
         * An empty action becomes "PHONE_VERIFICATION", and the screen intent is read from
         * PhoneVerificationTracker when the instance is created. For example, newInstance() stores
         * action "PHONE_VERIFICATION", phone "" and both flags true, so initiView sends an SMS to
         * the session's userPhone.
         */
        fun newInstance(phoneNumber: String = "", action:String = "PHONE_VERIFICATION", requestPhoneCall: Boolean = true,
                        sendOtpViaSms: Boolean = true): PhoneVerificationBottomSheetDialogFragment {
            return BundleBuilder.create()
                    .putString("EXTRA_OTP_ACTION", action.ifEmpty { "PHONE_VERIFICATION" })
                    .putString("EXTRA_OTP_SCREEN_INTENT", PhoneVerificationTracker.screenIntent)
                    .putString("EXTRA_PHONE_NUMBER", phoneNumber)
                    .putBoolean("EXTRA_PHONE_CALL_REQUEST", requestPhoneCall)
                    .putBoolean("isSendOTPViaSMS", sendOtpViaSms)
                    .attachTo(PhoneVerificationBottomSheetDialogFragment())
        }

        /**
         * Copies the bundle into the private fields; with no arguments every field keeps its
         * default, and a missing phone becomes non-null through StringUtils.getNonNullString.
         */
        fun readArguments(phoneVerificationBottomSheetDialogFragment: PhoneVerificationBottomSheetDialogFragment) {
            phoneVerificationBottomSheetDialogFragment.arguments?.let { bundle ->
                phoneVerificationBottomSheetDialogFragment.otpAction = bundle.getString("EXTRA_OTP_ACTION")
                phoneVerificationBottomSheetDialogFragment.openIntent = bundle.getString("EXTRA_OTP_SCREEN_INTENT")
                phoneVerificationBottomSheetDialogFragment.userPhoneNumber = StringUtils.getNonNullString(bundle.getString("EXTRA_PHONE_NUMBER"))
                phoneVerificationBottomSheetDialogFragment.requestPhoneCall = bundle.getBoolean("EXTRA_PHONE_CALL_REQUEST")
                phoneVerificationBottomSheetDialogFragment.sendOtpViaSms = bundle.getBoolean("isSendOTPViaSMS")
            }
        }
    }

    override fun getLayout() = R.layout.dialog_fragment_phone_verification

    override fun getTheme() =
        com.cysanex.base
            .R.style.BottomSheetDialogTheme

    override fun initiView() {
        Factory.readArguments(this)
        if(otpAction.isNullOrEmpty()) {
            otpAction = "PHONE_VERIFICATION"
        }
        // Inside run, this is the action string, and it is passed as the action of whichever
        // request is made.
        otpAction?.run {
            // true sends an SMS and false requests a phone call; both paths also send the
            // session's phoneNumber along with the target number.
            if(sendOtpViaSms) {
                if(userPhoneNumber.isNotEmpty()) {
                    otpViewModel.sendOtpViaSms(
                        OtpViewModel.loginAct,
                        AppSession.getInstance().baseSharedPreferences.phoneNumber,
                        userPhoneNumber,
                        this
                    )
                } else {
                    otpViewModel.sendOtpViaSms(
                        OtpViewModel.loginAct,
                        AppSession.getInstance().baseSharedPreferences.phoneNumber,
                        AppSession.getInstance().baseSharedPreferences.userPhone,
                        this
                    )
                }
            }
            else {
                if(userPhoneNumber.isNotEmpty()) {
                    // Unlike the SMS path, the call path wraps the session phone number and the
                    // email in getNonNullString.
                    otpViewModel.requestOtpCall(
                        StringUtils.getNonNullString(AppSession.getInstance().baseSharedPreferences.phoneNumber),
                        userPhoneNumber,
                        action = this,
                        emailId = StringUtils.getNonNullString(AppSession.getInstance().baseSharedPreferences.emailAddress)
                    )
                } else {
                    otpViewModel.requestOtpCall(
                        StringUtils.getNonNullString(AppSession.getInstance().baseSharedPreferences.phoneNumber),
                        AppSession.getInstance().baseSharedPreferences.userPhone,
                        action = this,
                        emailId = StringUtils.getNonNullString(AppSession.getInstance().baseSharedPreferences.emailAddress)
                    )

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injecting right after super.onCreate fills otpViewModel before initiView can send a
        // request.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing theme makes the dialog use the BottomSheetDialogTheme returned by getTheme.
        return  BottomSheetDialog(requireContext(), theme)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is notified before the base dismissal handling runs.
        listener?.onDismissed()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment handles code entry and receives the action and channel flags under
        // its own key names.
        val fragment = OtpFragment()
        fragment.arguments = Bundle().apply {
            putString("otpAction", otpAction)
            putString("openIntent", openIntent)
            putBoolean("REQUEST_PHONE_OTP_CALL", requestPhoneCall)
            putBoolean("IS_SEND_OTP_VIA_SMS", sendOtpViaSms)
            // Only these two actions pass the caller's number on; for any other action OtpFragment
            // gets no USER_PHONE_NUMBER.
            if(otpAction == "PHONE_UPDATE_VERIFICATION" || otpAction == "ADDRESS_PHONE_VERIFICATION") {
                putString("USER_PHONE_NUMBER", userPhoneNumber)
            }
        }
        // replace removes whatever fragment is already in the container and tags the new one with
        // OtpFragment's simple class name.
        childFragmentManager.beginTransaction().replace(R.id.dialog_fragment_container, fragment, OtpFragment::class.java.simpleName).commit()
    }

}
