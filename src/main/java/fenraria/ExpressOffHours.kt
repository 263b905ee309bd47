package fenraria

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import express.ExpressState

/**
 * The express tab while express is busy, offline or out of the customer's area: the [title] and
 * [subtitle], the line naming the other tabs ([text]) and a link to the homepage tab
 * ([linkText]); tapping the link, or the tabs line when [showTabTitleTextBtn], calls [tabTitle].
 * A busy express shows the title in amber, an offline one in red.
 */
@Composable
fun ExpressOffHours(
    tabTitle: () -> Unit,
    linkText: String?,
    title: String?,
    subtitle: String?,
    expressState: ExpressState?,
    showTabTitleTextBtn: Boolean,
    text: String,
    modifier: Modifier,
) {
    val titleColor = when (expressState) {
        ExpressState.EXPRESS_BUSY -> Color(0xFFB26A00)
        ExpressState.EXPRESS_OFFLINE -> Color(0xFFC62828)
        else -> Color(0xFF212121)
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier.fillMaxWidth().padding(16.dp).testTag("express_off_hours")
    ) {
        if (!title.isNullOrEmpty()) {
            Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = titleColor)
        }
        if (!subtitle.isNullOrEmpty()) {
            Text(text = subtitle, fontSize = 14.sp, color = Color(0xFF424242))
        }
        if (text.isNotEmpty()) {
            Text(
                text = text,
                fontSize = 14.sp,
                color = if (showTabTitleTextBtn) Color(0xFF1565C0) else Color(0xFF424242),
                modifier = if (showTabTitleTextBtn) Modifier.clickable { tabTitle() } else Modifier
            )
        }
        if (!linkText.isNullOrEmpty()) {
            Text(
                text = linkText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF1565C0),
                modifier = Modifier.clickable { tabTitle() }
            )
        }
    }
}
