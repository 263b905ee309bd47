/*
 * Screen for entering a new password during a password-restore flow, driven entirely by the
 * injected LoginViewModel. After injection in onCreate, initiView resets the login attempts and
 * wires the data binding, input validation, a debounced save click, and observers for loading and
 * error state. Validation results go into restorePasswordViewModel, whose error LiveData is mapped
 * back onto the edit text's styling. Leaving the view clears the restored password and the
 * disposables.
 */
package com.jalladex.carrefouruae.feature.login.view

import android.os.Bundle
import com.jalladex.carrefouruae.app.CarrefourApplication
import androidx.lifecycle.lifecycleScope
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.presentation.DisposableBindingFragment
import app.databinding.CreateNewPasswordForgetPasswordBinding
import javax.inject.Inject
import app.widget.bindTextSearch
import app.widget.debounceClick

class ForgetPasswordFragment : DisposableBindingFragment<CreateNewPasswordForgetPasswordBinding>() {
    @Inject
    lateinit var loginViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    override fun getLayout(): Int = R.layout.create_new_password_forget_password

    override fun initiView() {
        loginViewModel.notifyLoginAttemptsFinished()
        binding.setupViews()
    }

    private fun CreateNewPasswordForgetPasswordBinding.setupViews() {
        setViewModel(loginViewModel)
        lifecycleOwner = this@ForgetPasswordFragment
        // Flushes the freshly set view model right away, so the layout shows bound values before
        // the listeners and observers below are attached.
        if (hasPendingBindings()) {
            executePendingBindings()
        }

        newPasswordEditText.bindTextSearch(lifecycleScope, onSearch = {
            if (!binding.newPasswordEditText.isValid()) {
                loginViewModel.restorePasswordViewModel.onInvalidInput()
            } else {
                loginViewModel.restorePasswordViewModel.onValidInput()
            }
        })
        // Validity is read again at click time rather than taken from the last text callback, so a
        // quick tap after typing still submits the current state.
        saveButton.debounceClick(lifecycleScope, 800L, doOperation = {
            loginViewModel.handleOtpFlowResult(binding.newPasswordEditText.isValid())
        })

        loginViewModel.matrixUserState.observe(viewLifecycleOwner) {
            observeState(it)
        }
        loginViewModel.restorePasswordViewModel.passwordErrorState().observe(viewLifecycleOwner) {
            // A null value matches neither branch, which leaves the field's current style
            // unchanged.
            when {
                it == true -> newPasswordEditText.showErrorValidationMessage()
                it == false -> newPasswordEditText.applyDefaultStyle()
                else -> {}
            }
        }
    }

    private fun observeState(response: DataWrapper<*>) {
        // The first callback shows loading and the other two both hide it, so any state other than
        // the first ends the loading indicator.
        loginViewModel.switchState(response,
            {
                loginViewModel.showLoadingState()
            },
            {
                loginViewModel.hideLoading()
            },
            {
                loginViewModel.hideLoading()
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear leaves the container reusable if the fragment builds a new view, while onDestroy
        // disposes it for good once the fragment itself ends.
        disposable.clear()
        loginViewModel.clearRestoredPassword()
    }
}
