package uikit

import androidx.compose.ui.graphics.Color

/**
 * The kind of an inline message; its background and text colours tell a success from an error.
 */
sealed class MessageType(val background: Color, val content: Color) {
    class Success : MessageType(Color(0xFFE6F4EA), Color(0xFF1E6B34)) {
        companion object {
            fun create(): MessageType = Success()
        }
    }

    class Error : MessageType(Color(0xFFFDE8E8), Color(0xFFB3261E)) {
        companion object {
            fun create(): MessageType = Error()
        }
    }
}
