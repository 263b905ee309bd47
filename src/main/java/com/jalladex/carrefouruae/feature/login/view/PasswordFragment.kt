/*
 * Runs the password step of login and handles the forgot-password path. initiView shows the
 * keyboard and tells loginViewModel that the screen is shown and attached. It then observes the
 * wrong-password, too-many-attempts and OTP LiveData and wires the input field and buttons.
 * isRequestInProgress is set when a login or forgot-password request starts. It is cleared by a
 * wrong-password or too-many-attempts result, by any OTP error, and on resume. An "isSocialUser"
 * fragment argument, read after view setup, can bring up a dialog that cannot be cancelled. The
 * attach in initiView is matched by detachPasswordScreen in onDestroyView and onDetach.
 */
package com.jalladex.carrefouruae.feature.login.view

import android.os.Bundle
import com.jalladex.carrefouruae.app.CarrefourApplication
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.StringUtils2
import app.databinding.PasswordLoginLayoutBinding
import app.widget.bindTextSearch
import app.widget.debounceClick
import app.ui.util.LocalizedStrings
import javax.inject.Inject

class PasswordFragment : DisposableBindingFragment<PasswordLoginLayoutBinding>() {

    @Inject
    lateinit var loginViewModel: LoginViewModel

    /**
     * Set from the "isSocialUser" argument in initiView and stays false when the argument is
     * absent.
     */
    private var isSocialUser = false
    /**
     * Blocks a second request while one is pending. Observer results and onResume reset it.
     */
    private var isRequestInProgress = false

    /**
     * Used as a lower bound: at 6 or more characters continue is enabled, and at 5 it is disabled.
     */
    val maxPasswordLength = 6


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    override fun getLayout(): Int {
        return R.layout.password_login_layout
    }

    private fun observeViewModel() {
        with(loginViewModel.loginSharePasswordViewModel) {
            wrongPasswordLiveData.observe(viewLifecycleOwner) {
                onPasswordWrong(it)
            }
            tooManyAttemptsLiveData.observe(viewLifecycleOwner) {
                onTooManyAttemptsChanged(it)
            }
        }

        loginViewModel.otpViewModel.smsSentLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                loginViewModel.onPasswordSmsSent()
            }
        }
        loginViewModel.otpViewModel.emailSentLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                loginViewModel.onPasswordEmailSent()
            }
        }

        loginViewModel.otpViewModel.sendOTPLiveDataEvent.observe(viewLifecycleOwner) {

        }
        loginViewModel.otpViewModel.loadingLiveData.observe(viewLifecycleOwner) {
            when {
                it == null -> Unit
                it -> loginViewModel.showLoading()
                else -> loginViewModel.hideLoading()
            }
        }
        // Any emission, even a null one, lets the buttons start a request again.
        loginViewModel.otpViewModel.errorLiveData.observe(viewLifecycleOwner) {
            isRequestInProgress = false
        }
    }

    private fun onPasswordWrong(isWrong: Boolean?) {
        val progress = binding.progressText
        // A null value is ignored entirely, so the in-progress flag stays set. True shows the
        // localized wrong-password message, and false restores the default style.
        isWrong?.let {
            isRequestInProgress = false
            if (it) {
                val string = LocalizedStrings.getString(this, R.string.login_wrong_password)
                binding.passwordEditText.showErrorValidationMessage(string)
                return
            } else
                binding.passwordEditText.applyDefaultStyle()
        }
    }

    private fun onTooManyAttemptsChanged(tooManyAttempts: Boolean?) {
        val progress = binding.progressText
        tooManyAttempts?.let {
            isRequestInProgress = false
            // The message comes from the fragment's resources through getString, not through
            // LocalizedStrings.
            if (it) binding.passwordEditText.showErrorValidationMessage(getString(R.string.error_too_many_wrong_password_attempts_message)) else binding.passwordEditText.applyDefaultStyle()
        }
    }

    private fun showSocialLoginDialog() {
        // The dialog needs both the argument and the "social_login" feature toggle.
        if (isSocialUser && FeatureToggleHelperImp.isFeatureSupported(
                "social_login"
            )
        ) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(getString(R.string.is_social_login_user_pop_message))
            // Both the builder and the dialog are made non-cancelable, so back presses and outside
            // touches do nothing and only the positive button closes it.
            builder.setCancelable(false)
            builder.setPositiveButton(getString(com.jalladex.carrefouruae.landeria.R.string.ok), this::dismissDialog)
            val dialog = builder.create()
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        // Passed to setPositiveButton as a method reference, so its signature must match the click
        // listener's (dialog, which) shape.
        dialog.cancel()
    }

    override fun initiView() {
        // Shown first so the user can type the password as soon as the screen opens.
        StringUtils2.showKeyboard(binding.passwordEditText.editText)
        loginViewModel.onPasswordScreenShown()
        loginViewModel.attachPasswordScreen()
        observeViewModel()
        binding.run {
            // Every text change clears the error style and updates the continue state. For example
            // "abcde" (5 characters) disables continue and "abcdef" (6) enables it; null counts as
            // empty.
            passwordEditText.bindTextSearch(lifecycleScope) {
                binding.passwordEditText.applyDefaultStyle()
                if (it.orEmpty().length >= maxPasswordLength) {
                    loginViewModel.loginSharePasswordViewModel.enableContinue()
                } else {
                    loginViewModel.loginSharePasswordViewModel.disableContinue()
                }
            }

            loginContinueButton.debounceClick(lifecycleScope, 800L) {
                StringUtils2.hideKeyboard(view)
                // The debounce merges rapid taps within 800 ms, and the flag stops later taps
                // while a request is still pending.
                if (!isRequestInProgress) {
                    isRequestInProgress = true
                    loginViewModel.loginWithSavedPassword(requireContext())
                }
            }
            forgetPasswordLabel.debounceClick(lifecycleScope, 800L) {
                StringUtils2.hideKeyboard(view)
                if (!isRequestInProgress) {
                    isRequestInProgress = true
                    loginViewModel.forgotPassword()
                }
            }

            setViewModel(loginViewModel)
            lifecycleOwner = this@PasswordFragment
            executePendingBindings()
        }
        // Check if the user has logged in using a social account
        fragmentArguments?.let {
            // Must be set before showSocialLoginDialog below, which reads isSocialUser.
            isSocialUser = it.getBoolean("isSocialUser")
        }
        showSocialLoginDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
        // Hiding loading here keeps an indicator started by the OTP loading observer from
        // outliving the screen. detachPasswordScreen runs again in onDetach.
        loginViewModel.detachPasswordScreen()
        loginViewModel.hideLoading()
    }

    override fun onDetach() {
        super.onDetach()
        loginViewModel.detachPasswordScreen()
    }

    override fun onResume() {
        super.onResume()
        // Each resume, such as returning from another screen, lets continue and forgot-password
        // start a request again.
        isRequestInProgress = false
    }
}
