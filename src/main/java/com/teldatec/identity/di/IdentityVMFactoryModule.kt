/*
 * Tells Dagger to supply LoginViewModelFactory wherever a ViewModelProvider.Factory is requested.
 */
package com.teldatec.identity.di

import androidx.lifecycle.ViewModelProvider
import com.teldatec.identity.ui.login.viewModel.LoginViewModelFactory
import dagger.Binds

abstract class IdentityVMFactoryModule {

    @Binds
    abstract fun bindsViewModelFactory(loginViewModelFactory: LoginViewModelFactory): ViewModelProvider.Factory
}
