package contract

import androidx.lifecycle.ViewModel
import app.di.SharedViewModelProvider
import app.instore.base.ListenerProvider
import app.instore.base.ScreenListener

/**
 * A flow's host activity as its screens see it: the presenter that shows and hides progress and
 * takes their navigation, and the view model the screens share.
 */
interface ActivityContract<T : ViewModel> : ListenerProvider, SharedViewModelProvider<T> {

    fun getPresenter(): ScreenListener

    fun getViewModel(): T

    override fun getPrimaryListener(): ScreenListener = getPresenter()

    /** The host has no second listener. */
    override fun getSecondaryListener(): ScreenListener? = null

    override fun provideSharedViewModel(): T = getViewModel()
}
