package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.RowScope
import com.jalladex.carrefouruae.R
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import fonts.appFontFamily
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

/**
 * Label of the send-message button; [enabled] selects the text colour.
 */
internal class ButtonTextContent(private val enabled: Boolean) :
    (RowScope, Composer, Int) -> Unit {
    override fun invoke(buttonScope: RowScope, composer: Composer, i: Int) {
        // The else branch runs unless i masked with 81 equals exactly 16 and composer.skipping returns
        // true. For example, i = 16 with composer.skipping true takes composer.skipToGroupEnd() instead.
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -148758431, i, -1,
                    "com.example.shopapp.feature.customercare.helper.SendMsgBottomSheetUiHelper.createButton.<anonymous> (SendMsgBottomSheetUiHelper.kt:526)"
                )
            }
            // The text colour is white while enabled and item_diable_color otherwise. The value 14
            // goes through .sp as given.
            Text(
                stringResource(R.string.send_message, composer, 0),
                null,
                colorResource(
                    if (enabled) com.cysanex.base.R.color.white else com.jalladex.carrefour.instore.style.R.color.item_diable_color, composer, 0
                ),
                14.sp,
                null,
                FontWeight.Bold,
                appFontFamily(),
                0L,
                null,
                TextAlign.Center,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199680,
                0,
                130450
            )
            // This closes the traceEventStart call above and sits under the same isTraceInProgress() check, so the two
            // stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
