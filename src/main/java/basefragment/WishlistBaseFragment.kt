package basefragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import display.DisplayUtils
import wishlist.base.FragmentContent
import wishlist.base.WishlistErrorState
import wishlist.base.errorMessageFor
import wishlist.base.toErrorState

/**
 * The wishlist pages shown as a fragment, the page-sized sibling of BaseWishlistBottomSheetDialogFragment: the page
 * ([RootView]) is drawn under the progress bar while [loading]; the page injects its dependencies when created and
 * sets itself up once its first view exists ([onFirstLoad]).
 */
abstract class WishlistBaseFragment : Fragment() {

    val loading: MutableState<Boolean> = mutableStateOf(false)
    private val contentShown = mutableStateOf(true)
    private val errorState = mutableStateOf<WishlistErrorState?>(null)
    private var firstLoad = true

    abstract fun injectDependencies()

    abstract fun onFirstLoad()

    @Composable
    abstract fun RootView(title: String)

    /** The page under [text], its title; nothing while the content is hidden. */
    @Composable
    fun renderContent(text: String) {
        if (contentShown.value) RootView(text)
    }

    fun showLoading() {
        loading.value = true
    }

    fun hideLoading() {
        loading.value = false
    }

    fun showContent() {
        loading.value = false
        errorState.value = null
        contentShown.value = true
    }

    fun hideContent() {
        contentShown.value = false
    }

    /** The failure [message] as a wishlist error: the page can show it, and the shopper gets its text. */
    fun showError(message: String? = null) {
        loading.value = false
        val state = message.toErrorState()
        errorState.value = state
        activity?.let { DisplayUtils.showMessage(it, errorMessageFor(it, state), isLong = true) }
    }

    /** The last error shown, until the content shows again. */
    fun getErrorState(): State<WishlistErrorState?> = errorState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val title = tag.orEmpty()
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { FragmentContent(this@WishlistBaseFragment, title).invoke() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (firstLoad) {
            firstLoad = false
            onFirstLoad()
        }
    }

    /** The nearest CoordinatorLayout around the page (where its snackbars go), if the host has one. */
    fun getCoordinatorLayout(): androidx.coordinatorlayout.widget.CoordinatorLayout? =
        generateSequence(view?.parent) { it.parent }.filterIsInstance<androidx.coordinatorlayout.widget.CoordinatorLayout>().firstOrNull()
}
