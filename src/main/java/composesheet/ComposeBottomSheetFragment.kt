package composesheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet showing a composable. The content is held in memory only: a sheet recreated by the system
 * has none and closes itself.
 */
class ComposeBottomSheetFragment : BottomSheetDialogFragment() {

    internal var content: (@Composable () -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { content?.invoke() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (content == null) dismissAllowingStateLoss()
    }

    companion object {
        const val TAG = "ComposeBottomSheetFragment"
    }
}

/** Shows [content] in a bottom sheet over this fragment and returns the sheet (to dismiss it from the content). */
fun Fragment.showComposeBottomSheet(content: @Composable () -> Unit): ComposeBottomSheetFragment =
    ComposeBottomSheetFragment().also { sheet ->
        sheet.content = content
        sheet.show(childFragmentManager, ComposeBottomSheetFragment.TAG)
    }

/**
 * Shows [content] in a bottom sheet over this activity, closable by a tap outside or back only when
 * [cancelable], and returns the sheet (to dismiss it from the content).
 */
fun AppCompatActivity.showModalBottomSheet(content: @Composable () -> Unit, cancelable: Boolean): ComposeBottomSheetFragment =
    ComposeBottomSheetFragment().also { sheet ->
        sheet.content = content
        sheet.isCancelable = cancelable
        sheet.show(supportFragmentManager, ComposeBottomSheetFragment.TAG)
    }
