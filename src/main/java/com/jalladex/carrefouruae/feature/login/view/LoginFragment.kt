/*
 * Runs the sign-in screen. It binds a LoginFormBinding to an injected LoginViewModel, sends taps
 * and typed input to that view model, and turns the view model's LiveData outputs into field
 * errors, snackbars, loading state and dialogs. Facebook sign-in goes through the SDK button,
 * whose callback hands the access token to the view model; the SDK's result reaches that callback
 * through onActivityResult and the callback manager created in initiView. The
 * login_with_phonenumber toggle changes the hint, the validity check and the error wording.
 * Injection in onCreate must come before initiView reads the lateinit fields.
 */
package com.jalladex.carrefouruae.feature.login.view

import android.os.Bundle
import com.jalladex.carrefouruae.app.CarrefourApplication
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.databinding.LoginFormBinding
import app.profile.completion.CompleteProfileViewModel
import localization.getFragmentString
import app.widget.bindTextSearch
import app.widget.debounceClick
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.setupInput
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.teldatec.identity.domain.login.models.auth.AccountVerification
import javax.inject.Inject

class LoginFragment : DisposableBindingFragment<LoginFormBinding>() {

    @Inject
    lateinit var loginViewModel: LoginViewModel

    @Inject
    lateinit var phoneNumberRepo: PhoneNumberRepo

    @Inject
    lateinit var completeProfileViewModel: CompleteProfileViewModel

    /**
     * Created in initiView and fed by onActivityResult; a result arriving before initiView would
     * hit an uninitialized lateinit property and throw.
     */
    lateinit var fbCallbackManager: CallbackManager

    /**
     * Checked against the permissions the user just declined on the Facebook dialog; it matches
     * the email permission requested in initiView.
     */
    private val loginType = "email"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields here, before initiView and the observers read them.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    override fun getLayout(): Int {
        return R.layout.login_form
    }

    /**
     * Order matters here. The callback manager must exist before the Facebook button registers
     * with it. The observers are attached before notifyLoginAttemptsFinished runs.
     */
    override fun initiView() {
        loginViewModel.initAuth0Client()
        fbCallbackManager = CallbackManager.Factory.create()
        loginViewModel.showLoginFlow()
        loginViewModel.logEmailScreenLoaded()
        binding.loginEditText.editText.setupInput()
        observeViewModel()
        loginViewModel.notifyLoginAttemptsFinished()
        // Gives the layout's data-binding expressions the view model and a lifecycle owner for its
        // LiveData; executePendingBindings applies them at once instead of on the next frame.
        binding.viewModel = loginViewModel
        binding.lifecycleOwner = this
        binding.executePendingBindings()

        binding.facebookLoginButton.setPermissions("public_profile", "email")
        binding.facebookLoginButton.setFragment(this)
        binding.facebookLoginButton.registerCallback(
            fbCallbackManager,
            object : FacebookCallback<LoginResult> {
                // A null token is treated as failure: an error snackbar is shown and the login
                // source is cleared. If the email permission was just declined, the missing-email
                // dialog is shown instead of logging in. For example, a user who grants
                // public_profile but declines email lands in that dialog.
                override fun onSuccess(loginResult: LoginResult) {
                    val accessToken: AccessToken? = loginResult.accessToken
                    if (accessToken != null) {
                        if (loginResult.recentlyDeniedPermissions.contains(loginType)) {
                            showFacebookMissingEmailDialog()
                        } else {
                            loginViewModel.loginWithFacebookToken(accessToken)
                        }
                    } else {
                        showSnackbarError(
                            getFragmentString(
                                this@LoginFragment,
                                BaseR.string.something_wrong_error_message
                            )
                        )
                        loginViewModel.clearLoginSource()
                    }
                }

                // Logs a login_cancel event tagged with the Facebook login type and drops the
                // login source that the tap handler set.
                override fun onCancel() {
                    loginViewModel.loginType = "login_through_fb"
                    loginViewModel.logFacebookEvent("login_cancel")
                    loginViewModel.clearLoginSource()
                }

                override fun onError(exception: FacebookException) {
                    showSnackbarError(
                        getFragmentString(
                            this@LoginFragment,
                            BaseR.string.something_wrong_error_message
                        )
                    )
                    loginViewModel.clearLoginSource()
                }
            })
        // The visible view hands off to the SDK button. It records the source and type and logs
        // login_initiated, then performClick starts the SDK flow.
        binding.facebookLoginView.setOnClickListener{
            loginViewModel.loginSource = "Facebook_Login"
            loginViewModel.loginType = "login_through_fb"
            loginViewModel.logFacebookEvent("login_initiated")
            binding.facebookLoginButton.performClick()
        }

        // Casts the host activity to LoginActivity; the cast throws if the fragment sits in any
        // other activity.
        binding.loginActivityButton.setOnClickListener{
            loginViewModel.signInWithFacebook(activity as LoginActivity)
        }

        binding?.backImage?.debounceClick(lifecycleScope, 800L) {
            loginViewModel.showLoginFlow()
        }
        binding?.forgotPasswordText?.debounceClick(lifecycleScope, 800L) {
            loginViewModel.triggerForgotPassword()
        }
        // Reads the field twice: once for the text and once for its validity. The validity is
        // worked out here, so the view model gets the toggle-aware result of isValidEmailOrPhone.
        binding?.loginButton?.debounceClick(lifecycleScope, 800L) {
            loginViewModel.loginWithEmailOrPhone(
                requireContext(),
                binding.loginEditText.getText(),
                isValidEmailOrPhone(binding.loginEditText.getText())
            )
        }
        // On each search callback, the loading indicator is shown only while the text passes
        // isValidEmailOrPhone and is hidden otherwise.
        binding.loginEditText.bindTextSearch(
            lifecycleScope,
            onSearch = {
                if (!isValidEmailOrPhone(binding.loginEditText.getText()))
                    loginViewModel.hideLoadingIndicator()
                else
                    loginViewModel.showLoadingIndicator()
            }
        )
        // With phone login on, the hint mentions phone numbers and the field's rule is replaced.
        // In that case isValidEmailOrPhone checks phone or email itself instead of calling the
        // field's isValid.
        if (FeatureToggleHelperImp.isFeatureSupported("login_with_phonenumber")) {
            binding.loginEditText.setHint(
                getFragmentString(
                    this@LoginFragment,
                    R.string.hint_email_address_or_phone_number
                )
            )
            binding.loginEditText.setValidationRule("")
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so observers stop with the view and are added
     * again on the next initiView. Several handlers touch binding, so this must run while the view
     * exists.
     */
    private fun observeViewModel() {
            // Null or empty messages are skipped, so clearing the error state never shows a blank
            // error.
            loginViewModel.errorMessageState.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                showValidationError(it)
            }
        }

        // The customer-not-found event and the new-user state both lead to the same not-registered
        // message.
        loginViewModel.customerNotFoundEvent.observe(viewLifecycleOwner) {
            showCustomerNotFound(it)
        }

        loginViewModel.getNewUserState().observe(viewLifecycleOwner) {
            showCustomerNotFound(it)
        }

        loginViewModel.loginSharePasswordViewModel.wrongPasswordLiveData.observe(viewLifecycleOwner) {
            if (it == true) showSnackbarError(getFragmentString(this, R.string.login_wrong_password))
        }

        loginViewModel.accountLockedState.observe(viewLifecycleOwner) {
            showInvalidEmail(it)
        }

        // Each emission, whatever its value, starts a forgot-password OTP, because
        // onRefreshRequested does not read the flag.
        loginViewModel.passwordResetState.observe(viewLifecycleOwner) {
            onRefreshRequested(loginViewModel, it)
        }

        loginViewModel.otpViewModel.smsSentLiveData.observe(viewLifecycleOwner) {
            handleOtpSent(loginViewModel, it)
        }

        loginViewModel.otpViewModel.emailSentLiveData.observe(viewLifecycleOwner) {
            onEmailSent(loginViewModel, it)
        }

        loginViewModel.emailCheckState.observe(viewLifecycleOwner) {
            toggleProgress(loginViewModel, it)
        }

        loginViewModel.emailInputState.observe(viewLifecycleOwner) {
            setEmailText(it)
        }

        // This starts a chain: accountVerificationState calls sendOtp through
        // navigateToAccountVerification, and the OTP view model's send event then calls
        // notifyAccountVerified.
        loginViewModel.accountVerificationState.observe(viewLifecycleOwner) { accountVerification ->
            navigateToAccountVerification(loginViewModel, accountVerification)
        }

        loginViewModel.otpViewModel.sendOTPLiveDataEvent.observe(viewLifecycleOwner) {
            if (it != null) {
                loginViewModel.notifyAccountVerified()
            }
        }

        // Copies the OTP view model's loading flag into the login view model's loading state; a
        // null value leaves the state as it is.
        loginViewModel.otpViewModel.loadingEvent().observe(viewLifecycleOwner) {
            if (it != null) {
                if (it) {
                    loginViewModel.showLoadingState()
                } else {
                    loginViewModel.hideLoading()
                }
            }
        }
        loginViewModel.otpViewModel.dismissEvent().observe(viewLifecycleOwner) {
            // Error events are observed without further handling
        }
        loginViewModel.networkErrorState.observe(viewLifecycleOwner) {
            handleGenericError(it)
        }

        loginViewModel.passwordChangedState.observe(viewLifecycleOwner) {
            onGoToCompleteProfile(it)
        }

        loginViewModel.facebookFailureState.observe(viewLifecycleOwner) {
            onFacebookMissingEmail(it)
        }

        loginViewModel.googleErrorState.observe(viewLifecycleOwner) {
            showGenericError(it)
        }
    }

    /**
     * Only true moves on to the password-expired step after the OTP email is sent.
     */
    private fun onEmailSent(viewModel: LoginViewModel, it: Boolean?) {
        if (it == true) {
            viewModel.notifyPasswordExpired()
        }
    }
    /**
     * Null changes nothing; true shows loading and false hides it.
     */
    private fun toggleProgress(viewModel: LoginViewModel, isChecking: Boolean?) {
        isChecking?.let {
            if (it) {
                viewModel.showLoadingState()
            } else {
                viewModel.hideLoading()
            }
        }
    }
    private fun setEmailText(email: String?) {
        email?.let {
            binding.loginEditText.editText.setText(it)
        }
    }

    /**
     * Sends an OTP of the current otpType to both the email and the phone number of the
     * verification, tagged ACCOUNT_VERIFICATION.
     */
    private fun navigateToAccountVerification(viewModel: LoginViewModel, accountVerification: AccountVerification?) {
        accountVerification?.let {
            viewModel.otpViewModel.sendOtp(
                  OtpViewModel.otpType(),
                accountVerification.email, accountVerification.phoneNumber, "ACCOUNT_VERIFICATION"
            )
        }
    }

    /**
     * On a network error it shows the snackbar and then signs out in three places: the view
     * model's auth client, the Facebook SDK session and the stored credentials.
     */
    private fun handleGenericError(error: Boolean) {
        if (error) {
            showSnackbarError(
                getFragmentString(this@LoginFragment, BaseR.string.something_wrong_error_message)
            )
            loginViewModel.logoutAuth0()
            LoginManager.getInstance().logOut()
            loginViewModel.clearCredentials()
        }
    }
    /**
     * Only true asks the profile-completion view model to update the country of operations.
     */
    private fun onGoToCompleteProfile(shouldUpdate: Boolean) {
        if (shouldUpdate) {
         completeProfileViewModel.updateCountryOfOperations()
        }
    }

    private fun onFacebookMissingEmail(missingEmail: Boolean) {
        if (missingEmail) {
            showFacebookMissingEmailDialog()
        }
    }
    private fun showGenericError(error: Boolean) {
        if (error) {
            showSnackbarError(
                getFragmentString(this@LoginFragment, BaseR.string.something_wrong_error_message)
            )
        }
    }

    private fun onRefreshRequested(viewModel: LoginViewModel, refreshRequested: Boolean?) {
        viewModel.sendForgotPasswordOtp()
    }

    fun showValidationError(msg: String) {
        binding?.loginEditText?.showErrorValidationMessage(msg)
    }

    /**
     * Only a confirmed SMS send leads on to the account-restricted step.
     */
    private fun handleOtpSent(viewModel: LoginViewModel, sent: Boolean?) {
        if (sent == true) viewModel.notifyAccountRestricted()
    }

    /**
     * Chooses the phone wording when phone login is on and isValidPhoneNumber returns false;
     * otherwise it uses the email wording. With the toggle off, the email wording is always
     * chosen.
     */
    private fun showCustomerNotFound(customerNotFoundEvent: Boolean?) {
        customerNotFoundEvent?.let {
            if (it) showValidationError(
                if (FeatureToggleHelperImp.isFeatureSupported("login_with_phonenumber") && !isValidPhoneNumber(
                        binding.loginEditText.getText()
                    )
                ) getFragmentString(this, R.string.login_not_registered_phone) else getFragmentString(
                    this, R.string.login_not_registered_email
                )
            )
        }
    }

    /**
     * A true flag shows the combined email-or-phone message when phone login is on, and the
     * email-only message otherwise.
     */
    private fun showInvalidEmail(customerNotFoundEvent: Boolean?) {
        customerNotFoundEvent?.let {
            if (it) showValidationError(
                if (FeatureToggleHelperImp.isFeatureSupported("login_with_phonenumber")) getFragmentString(
                    this, R.string.login_invalid_email_message_or_phone_numer
                ) else getFragmentString(this, R.string.login_invalid_email_message)
            )
        }
    }

    /**
     * Returns whether the trimmed text passes StringUtils.isValidEmail.
     */
    private fun isValidPhoneNumber(emailText: String): Boolean {
        return StringUtils.isValidEmail(StringUtils.trimOrEmpty(emailText))
    }

    /**
     * With the toggle on, this returns true if the text is a valid phone per PhoneNumberFormatter
     * and phoneNumberRepo, or a valid email; it returns false when the fragment has no context.
     * With the toggle off, it defers to the field's own rule and hides the loading indicator on
     * failure.
     */
    private fun isValidEmailOrPhone(emailOrNumber: String): Boolean {
        return if (FeatureToggleHelperImp.isFeatureSupported("login_with_phonenumber")) context?.let { context ->
            if (PhoneNumberFormatter.isValidPhone(emailOrNumber, context, phoneNumberRepo) || StringUtils.isValidEmail(
                    emailOrNumber
                )
            ) {
                return true
            } else {
                false
            }
        } ?: false
        else {
            val isValid = binding.loginEditText.isValid()
            if (!isValid) loginViewModel.hideLoadingIndicator()
            return isValid
        }
    }

    /**
     * Hides loading first. The dialog cannot be cancelled, so only the OK button closes it; OK
     * signs out of Facebook and clears the login source. The context cast throws unless the host
     * is LoginActivity.
     */
    private fun showFacebookMissingEmailDialog() {
        loginViewModel.hideLoading()
        val loginActivity = context as LoginActivity
        val builder = AlertDialog.Builder(loginActivity)
        builder.setMessage(
            getFragmentString(
                this@LoginFragment, BaseR.string.facebook_missing_email_message
            )
        )
        builder.setCancelable(false)
        builder.setPositiveButton(
            getFragmentString(
                this@LoginFragment, com.jalladex.carrefouruae.landeria.R.string.ok
            )
        ) { dialogInterface, _ ->
            LoginManager.getInstance().logOut()
            loginViewModel.clearLoginSource()
        }
        builder.create().show()
    }


    /**
     * Puts the message into the layout's snackbar container with the error icon and the ERROR
     * type.
     */
    private fun showSnackbarError(message: String) {
        SnackbarBuilder.showInLayoutWithIcon(
            context, message, "ERROR", binding.snackbarContainer, R.drawable.ic_error_snackbar
        )
    }

    /**
     * Hands the SDK login activity's result to the callback manager, which then calls the
     * FacebookCallback registered in initiView.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fbCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Disposes the subscriptions held in disposable once the fragment itself is destroyed,
     * checking isDisposed first.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * When only the view goes, the subscriptions are cleared rather than disposed, and any loading
     * state is hidden so it does not carry over to a recreated view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
        loginViewModel.hideLoading()
    }

    /**
     * Empties the input before detaching, so a reattached fragment starts with blank text unless
     * emailInputState fills it again.
     */
    override fun onDetach() {
        binding?.loginEditText?.editText?.setText("")
        super.onDetach()
    }
}
