/*
 * Draws one chat message from a single flag. isAgent picks the side through the row's arrangement
 * and the column's alignment, and it also picks the bubble colour, the default text colour and the
 * test tag, so each message stays consistent with itself.
 */
package assistant.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One message of the assistant chat. The assistant's messages sit at the start on white, the
 * user's at the end on the brand colour with the user's name above them.
 */
@Composable
fun MessageBubble(
    isAgent: Boolean = true,
    message: String,
    userName: String = "",
    textColor: Color = if (isAgent) Color(0xFF1F1F1F) else Color.White,
    textStyle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
) {
    // The row fills the width so the Start or End arrangement can push the bubble to either edge,
    // and the 4dp vertical padding separates messages.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = if (isAgent) Arrangement.Start else Arrangement.End
    ) {
        Column(horizontalAlignment = if (isAgent) Alignment.Start else Alignment.End) {
            // Agent messages never show a name, and the empty default userName adds no blank line.
            if (!isAgent && userName.isNotEmpty()) {
                Text(text = userName, color = Color(0xFF5F6368), fontSize = 12.sp)
            }
            // Modifier order matters: the 300dp width cap comes first, then the rounded
            // background, then the 12dp inner padding. Moving the padding before the background
            // would leave the text flush against the bubble's edge.
            Text(
                text = message,
                color = textColor,
                style = textStyle,
                modifier = Modifier
                    .widthIn(max = 300.dp)
                    .background(
                        color = if (isAgent) Color.White else Color(0xFF0E5AA7),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(12.dp)
                    .testTag(if (isAgent) "assistant_agent_message" else "assistant_user_message")
            )
        }
    }
}
