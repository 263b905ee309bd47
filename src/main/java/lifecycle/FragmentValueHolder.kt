package lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Holds a value that lives as long as the fragment's view (a view binding): it is dropped when
 * the view is destroyed, so the fragment does not keep a destroyed view through it.
 */
class FragmentValueHolder<T : Any>(fragment: Fragment, value: T) {

    private var held: T? = value

    init {
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
            owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    held = null
                }
            })
        }
    }

    /** The value; reading it after the fragment's view was destroyed is an error. */
    val value: T
        get() = held ?: throw IllegalStateException("The value was read after the fragment's view was destroyed")
}
