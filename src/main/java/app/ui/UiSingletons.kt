/*
 * Holds a shared composable body for a "done" button: a bold, centred 14sp label in the white
 * colour resource, with localized text and a locale-specific font family.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.jalladex.carrefouruae.R
import com.cysanex.base.R as BaseR
import app.ui.util.LocalizedStrings
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import fonts.LocaleDefaults

/**
 * Because content has a RowScope receiver, it can be passed to slot parameters typed RowScope.()
 * -> Unit, such as a Material button's content.
 */
object UiSingletons {
    // Content of the "done" button
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = LocalizedStrings.rememberLocalizedString(R.string.oos_similar_products_done),
            color = colorResource(BaseR.color.white),
            fontFamily = LocaleDefaults.getFontFamily(),
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}
