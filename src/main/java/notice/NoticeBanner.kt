package notice

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.PrimaryText

/** What a notice banner says. */
data class NoticeBannerModel(val message: String)

/** A one-line notice across the screen, e.g. where the order is collected or delivered. */
@Composable
fun NoticeBanner(model: NoticeBannerModel, modifier: Modifier = Modifier) {
    Text(model.message, modifier.fillMaxWidth(), color = PrimaryText)
}
