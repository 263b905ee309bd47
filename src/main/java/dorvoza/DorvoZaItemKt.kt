/*
 * Draws one tappable row for a top-navigation tab. The row carries a test tag built from its
 * position. It holds an optional icon loaded from a URL by Coil, followed by a title text.
 */
package dorvoza

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar

/**
 * The value proposition row of the selected tab: its image and its pop-up title; a tap opens the
 * value proposition sheet. Nothing shows without a tab.
 */
@Composable
fun dorvoZaItem(topNavigation: TopNavigationBar?, position: Int, onClick: () -> Unit) {
    // Returning before Row emits nothing, so a null tab leaves no gap and no test tag in the
    // layout.
    if (topNavigation == null) return
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .testTag("value_proposition_$position")
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Null and empty image addresses both skip the image, so the title then begins at the
        // row's start padding.
        if (!topNavigation.mediaActive.isNullOrEmpty()) {
            AsyncImage(
                model = topNavigation.mediaActive,
                contentDescription = null,
                modifier = Modifier.size(24.dp).padding(end = 8.dp)
            )
        }
        // A non-null pop-up title is used even when it is empty. Otherwise the plain title is
        // used, and an empty string when that is also null, so Text never receives null.
        Text(
            text = topNavigation.popUpTitle ?: topNavigation.title.orEmpty(),
            fontSize = 14.sp,
            color = Color(0xFF212121)
        )
    }
}
