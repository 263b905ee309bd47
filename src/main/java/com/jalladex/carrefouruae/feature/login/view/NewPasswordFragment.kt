/*
 * Runs the screen where a signed-in user replaces their old password with a new one. Injection in
 * onCreate must come before initiView, which registers observers on the login view model's nested
 * new-password and OTP models and wires the two buttons. Validation flags arriving through
 * LiveData switch each input between its error style and its default style. Results such as a
 * completed update or a sent SMS or email are passed back to loginViewModel. When the view is torn
 * down, the disposable is cleared and the nested new-password model is reset.
 */
package com.jalladex.carrefouruae.feature.login.view

import android.os.Bundle
import com.jalladex.carrefouruae.app.CarrefourApplication
import androidx.lifecycle.lifecycleScope
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.StringUtils2
import app.databinding.CreateNewPasswordLayoutBinding
import app.widget.debounceClick
import app.widget.hide
import app.ui.util.LocalizedStrings
import javax.inject.Inject

class NewPasswordFragment : DisposableBindingFragment<CreateNewPasswordLayoutBinding>() {

    @Inject
    lateinit var  loginViewModel:LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit loginViewModel, so every later lifecycle callback depends on this
        // having run first.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    override fun getLayout(): Int {
        return R.layout.create_new_password_layout
    }

    /**
     * True shows the field's error, false restores its default style, and null leaves the field as
     * it is.
     */
    private fun updateNewPasswordValidation(binding: CreateNewPasswordLayoutBinding, state: Boolean?) {
        state?.let {
            if (it) binding.newPasswordEditText.showErrorValidationMessage() else binding.newPasswordEditText.applyDefaultStyle()
        }
    }

    private fun updateOldPasswordValidation(binding: CreateNewPasswordLayoutBinding, state: Boolean?) {
        state?.let {
            // The false branch goes through clearOldPasswordError, which reads the fragment's
            // current binding instead of the one passed in.
            if (it) binding.oldPasswordEditText.showErrorValidationMessage() else clearOldPasswordError()
        }
    }

    /**
     * Any emitted input change hides the error view, whatever the text is.
     */
    private fun clearSmsError(binding: CreateNewPasswordLayoutBinding, text: String?) {
        binding.errorView.hide()
    }
    private fun observeWrongPassword(binding: CreateNewPasswordLayoutBinding, wrongPassword: Boolean?) {
        wrongPassword?.let {
            if (it) binding.oldPasswordEditText.showErrorValidationMessage(LocalizedStrings.getString(this, R.string.login_wrong_password)) else clearOldPasswordError()
        }
    }

    private fun observeViewModel() {
        // When binding is null no observers are registered. Observers tied to viewLifecycleOwner
        // are removed once the view is destroyed.
        binding?.run {
        loginViewModel.newPasswordViewModel.inputChangedLiveData.observe(viewLifecycleOwner) {
            clearSmsError(this, it)
        }
        loginViewModel.newPasswordViewModel.wrongPasswordLiveData.observe(viewLifecycleOwner) {
           observeWrongPassword(this, it)
        }
        loginViewModel.newPasswordViewModel.newPasswordValidationLiveData.observe(viewLifecycleOwner) {
            updateNewPasswordValidation(this, it)
        }
        loginViewModel.newPasswordViewModel.oldPasswordValidationLiveData.observe(viewLifecycleOwner) {
            updateOldPasswordValidation(this, it)
        }
    }}

    override fun initiView() {
        with(loginViewModel) {
            observeViewModel()
            binding?.run {
                // Taps within 800 ms of each other are collapsed into one. The current text of
                // both fields is sent, and context!! requires the fragment to be attached.
                buttonSaveAndLogin.debounceClick(lifecycleScope, 800L) {
                    changePassword(
                        context!!,
                        oldPasswordEditText.text,
                        newPasswordEditText.text
                    )
                }
                buttonLoginWithSecurityCode.debounceClick(lifecycleScope, 800L) {
                    StringUtils2.hideKeyboard(view)
                    loginViewModel.loginWithSecurityCode()
                }
                newPasswordViewModel.passwordUpdatedLiveData.observe(viewLifecycleOwner) {
                    loginViewModel.onPasswordUpdated()
                }

                loginViewModel.otpViewModel.smsSentLiveData.observe(viewLifecycleOwner) {
                    // Null and false are treated alike, so only an explicit true moves the flow
                    // forward.
                    if (it == true) {
                        loginViewModel.onNewPasswordSmsSent()
                    }
                }
                loginViewModel.otpViewModel.emailSentLiveData.observe(viewLifecycleOwner) {
                    if (it == true) {
                        loginViewModel.onNewPasswordEmailSent()
                    }
                }

                loginViewModel.otpViewModel.sendOTPLiveDataEvent.observe(viewLifecycleOwner) {

                }
                loginViewModel.otpViewModel.loadingLiveData.observe(viewLifecycleOwner) {
                    // Null leaves the loading indicator unchanged; true shows it and false hides
                    // it.
                    when {
                        it == null -> Unit
                        it -> loginViewModel.showLoading()
                        else -> loginViewModel.hideLoading()
                    }
                }
                loginViewModel.otpViewModel.errorLiveData.observe(viewLifecycleOwner) {

                }
                // Gives the layout's bindings the view model and the view's lifecycle;
                // executePendingBindings applies them now instead of on the next frame.
                setViewModel(loginViewModel)
                this.lifecycleOwner = viewLifecycleOwner
                executePendingBindings()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroyView only clears the disposable; the final disposal waits until the fragment
        // itself is destroyed.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
        // The nested model is reset when the view goes away, which ties its state to this view's
        // lifetime.
        loginViewModel.newPasswordViewModel.reset()
    }

    fun clearOldPasswordError() {
        binding?.oldPasswordEditText?.applyDefaultStyle()
    }

}
