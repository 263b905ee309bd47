/*
 * Hosts a Compose bottom sheet dialog whose peek height follows the measured height of its
 * content, plus a fixed 30 dp margin. Subclasses supply the view model setup, the state
 * observation and the composable body. onCreate runs setupViewModel and then observeState, and
 * onCreateView runs prepareView and then builds a ComposeView. The peek height is reset when the
 * dialog is shown and whenever the placed content height changes. A shared loading state toggles a
 * top progress bar, and scrolling turns dragging off except at scroll offset 0.
 */
package wishlist.base

import app.analytics7.NewRelicTracker
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.IntSize
import androidx.coordinatorlayout.widget.CoordinatorLayout
import actions.CartActions
import com.jalladex.carrefouruae.R
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import display.DisplayUtils
import widgets.bottomsheet.BottomSheetContainer

abstract class BaseWishlistBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * This is null until resetDialogHeight first runs, and before that setSheetDraggable has no
     * effect.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * It is read inside setContent, so showLoading and hideLoading recompose the sheet and toggle
     * the progress bar.
     */
    private var loading: MutableState<Boolean> = mutableStateOf(false)
    private var events = SingleLiveEvent<WishlistMessage>()

    private val coordinatorLayout: CoordinatorLayout by lazy {
        val d =
            dialog as BottomSheetDialog
        d.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.parent as CoordinatorLayout
    }

    /**
     * This margin is added to every peek height: if content measures 600 px and the margin is 90
     * px, the peek height becomes 690 px.
     */
    private val peekHeight: Float by lazy { DisplayUtils.dpToPx(context, 30) }



    abstract fun prepareView()
    abstract fun setupViewModel()
    abstract fun observeState()

    @Composable
    abstract fun renderContent(tag:String )



    /** Make sure that Bottom sheet wrap its content */
    private fun resetDialogHeight(height: Int? = null) {
        val d: BottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
        val coordinator = bottomSheet.parent as CoordinatorLayout


        // The behavior is kept so that setSheetDraggable can reach it later.
        behavior = BottomSheetBehavior.from(bottomSheet)

        // A height comes from the Compose onPlaced callback; with none, as in the show listener,
        // the sheet's current laid-out height is used instead.
        if (height != null) {
            behavior?.peekHeight = height + peekHeight.toInt()
        } else {
            behavior?.peekHeight = bottomSheet.height + peekHeight.toInt()
        }
        // Requesting layout on the coordinator's parent applies the new peek height.
        coordinator.parent.requestLayout()

    }

    private fun makeBackgroundTransparent() {
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    private fun registerShowListener() {
        // On show, the peek height is seeded from the sheet's laid-out height before content
        // reports its own size.
        dialog?.setOnShowListener { resetDialogHeight() }
    }

    private fun setSheetDraggable(draggable: Boolean) {
        behavior?.isDraggable = draggable
    }

    override fun getTheme(): Int {
        return com.cysanex.base.R.style.BottomSheetDialogTheme
    }

    fun openLink(
        uri: String?
    ) {
        // A null uri is sent as an empty string, and an error message derived from the uri is
        // shown only while an activity is attached.
        events.value = WishlistMessage.of(uri.orEmpty(), true)
        activity?.let {
            DisplayUtils.showMessage(
                it, errorMessageFor(it, uri.toErrorState()), isLong = true
            )
        }
    }

    fun hideLoading() {
        loading.value = false
    }

    fun showLoading() {
        loading.value = true
        // Starting a load also posts an empty message to events.
        events.value = WishlistMessage.empty()
    }

    open fun hideKeyboard() {
        view?.let { StringUtils2.hideKeyboard(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViewModel runs before observeState.
        NewRelicTracker.setInteractionName(this.javaClass.simpleName)
        setupViewModel()
        observeState()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        prepareView()
        // The tag is captured once. If it is null, renderContent is never called and only the
        // container and progress bar render.
        val tag = tag
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                val scrollState = rememberScrollState()
                // Monitor scroll state and manage draggability
                if (scrollState.isScrollInProgress) {
                    // While a scroll is in progress, dragging is allowed only at offset 0.
                    setSheetDraggable(scrollState.value == 0)
                }
                val size = remember { mutableStateOf(IntSize.Zero) }

                BottomSheetContainer(onDismiss = {
                    dismiss()
                }, content = {
                    Box(modifier = Modifier.onPlaced { coordinates ->
                        if (size.value.height != coordinates.size.height) {
                            resetDialogHeight(coordinates.size.height)
                        }
                        size.value = coordinates.size
                    }) {
                        if (tag != null) {
                            renderContent(tag)
                        }
                    }

                    if (loading.value) {
                        ComposeDialogTopProgressBar()
                    }
                })
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The background is cleared and the show listener registered before super.onViewCreated
        // runs.
        makeBackgroundTransparent()
        registerShowListener()
        super.onViewCreated(view, savedInstanceState)
    }

}
