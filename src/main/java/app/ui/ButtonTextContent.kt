package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import com.jalladex.carrefouruae.R
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import fonts.appFontFamily
import androidx.compose.ui.unit.sp

/**
 * Label of the send-message button; [enabled] selects the text colour.
 */
internal class ButtonTextContent(private val enabled: Boolean) {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
            // The text colour is white while enabled and item_diable_color otherwise. The value 14
            // goes through .sp as given.
            Text(
                stringResource(R.string.send_message),
                color = colorResource(
                    if (enabled) com.cysanex.base.R.color.white else com.jalladex.carrefour.instore.style.R.color.item_diable_color
                ),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily(),
                textAlign = TextAlign.Center,
            )
    }
}
