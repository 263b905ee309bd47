/*
 * Hosts the Compose bubble inside a classic Android View, so view-based layouts can place it. A
 * tap starts the assistant activity using the intent from that activity's getIntent.
 */
package assistant.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.jalladex.carrefouruae.feature.assistant.CarrefourAssistantActivity

/**
 * Compose UI wrapper
 */
class ChatAgentBubbleView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    @Composable
    override fun Content() {
        // The click lambda reads the view's context at tap time and builds a fresh intent on every
        // tap.
        ChatAgentBubble(onClick = {
            context.startActivity(CarrefourAssistantActivity.getIntent(context))
        })
    }
}
