/*
 * Builds ViewModels for ViewModelProvider from an injected map of class-to-Provider entries, so
 * each ViewModel comes from its Provider.
 */
package com.teldatec.identity.ui.login.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class LoginViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key match wins; otherwise the first entry whose key is a subtype of the
        // requested class is used.
        val creator: Provider<ViewModel> = creators[modelClass] ?: creators.entries.firstOrNull {
            modelClass.isAssignableFrom(it.key)
        }?.value ?: throw IllegalArgumentException("unknown model class $modelClass")
        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            // Failures from the Provider are rethrown wrapped in RuntimeException.
            throw RuntimeException(e)
        }
    }
}
