/*
 * Builds WishlistDetailViewModel instances from an injected Provider, asking the provider on every
 * create call. Any other requested class fails with IllegalArgumentException.
 */
package app.wishlist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Inject
import javax.inject.Provider

class WishlistViewModelFactory @Inject constructor(private val provider: Provider<WishlistDetailViewModel>) :
    ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return when {
            // isAssignableFrom also accepts supertypes such as ViewModel itself, and the unchecked
            // cast relies on this check.
            modelClass.isAssignableFrom(WishlistDetailViewModel::class.java) ->
                provider.get() as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
