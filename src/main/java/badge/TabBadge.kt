package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The badge of a top navigation tab: a small round label (a dot when it has no text), blue on the
 * selected tab and grey on the others. update() sets which of the two it is drawn as.
 */
class TabBadge(private val text: String? = null) {

    private var selected = false

    fun update(selected: Boolean): TabBadge {
        this.selected = selected
        return this
    }

    @Composable
    fun Draw() {
        Box(
            modifier = Modifier
                .padding(start = 4.dp)
                .defaultMinSize(minWidth = 8.dp, minHeight = 8.dp)
                .background(if (selected) Color(0xFF1565C0) else Color(0xFF9E9E9E), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (!text.isNullOrEmpty()) {
                Text(
                    text = text,
                    color = Color.White,
                    fontSize = 10.sp,
                    modifier = Modifier.padding(horizontal = 4.dp),
                )
            }
        }
    }
}
