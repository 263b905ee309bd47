package subscribensave

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import app.ui.util.LocalizedStrings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalladex.carrefouruae.R

/**
 * The subscribe-and-save sheet of the product page: either what subscribing offers, with a button to
 * go on and subscribe, or why this product can't be subscribed here.
 */
class SubscribeNSaveDialog : BottomSheetDialogFragment() {

    private var listener: SubscribeNSaveActions? = null
    private var title: String = ""
    private var message: String = ""
    private var isError = false

    /** Shows what subscribing offers; its button hands over to [listener] to pick the payment card. */
    fun showPdpDialog(fragmentManager: FragmentManager, listener: SubscribeNSaveActions) {
        this.listener = listener
        isError = false
        show(fragmentManager)
    }

    /** Shows why the product can't be subscribed ([message] as the service gave it), under [title]. */
    fun showErrorDialog(fragmentManager: FragmentManager, message: String?, title: String, listener: SubscribeNSaveActions) {
        this.listener = listener
        this.title = title
        this.message = message.orEmpty()
        isError = true
        show(fragmentManager)
    }

    private fun show(fragmentManager: FragmentManager) {
        // One instance is reused by its view: showing it again while it is up does nothing.
        if (isAdded || fragmentManager.isStateSaved) return
        show(fragmentManager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Recreated without its caller (after a configuration change) the sheet has nothing to act on.
        if (listener == null) dismissAllowingStateLoss()
        val context = requireContext()
        if (!isError) {
            title = LocalizedStrings.getLocalizedString(context, R.string.sns_pdp_info_title)
            message = LocalizedStrings.getLocalizedString(context, R.string.sns_pdp_info_message)
        }
        val buttonText = LocalizedStrings.getLocalizedString(
            context, if (isError) R.string.sns_pdp_dialog_close else R.string.sns_pdp_dialog_subscribe
        )
        return ComposeView(context).apply {
            setContent { Content(buttonText) }
        }
    }

    @Composable
    private fun Content(buttonText: String) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color(0xFF212121))
            Text(text = message, color = Color(0xFF616161), modifier = Modifier.padding(vertical = 12.dp))
            Button(onClick = { onButtonClicked() }, modifier = Modifier.fillMaxWidth()) {
                Text(text = buttonText)
            }
        }
    }

    private fun onButtonClicked() {
        val actions = listener
        dismiss()
        if (!isError) actions?.onPaymentSelectionRequested()
    }

    companion object {
        private const val TAG = "SubscribeNSaveDialog"
    }
}
