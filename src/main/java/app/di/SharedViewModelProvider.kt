package app.di

import androidx.lifecycle.ViewModel

/**
 * A host whose screens share one view model (a flow's cart, basket or session).
 */
interface SharedViewModelProvider<T : ViewModel> {
    fun provideSharedViewModel(): T
}
