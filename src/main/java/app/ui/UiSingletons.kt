package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.jalladex.carrefouruae.R
import com.cysanex.base.R as BaseR
import app.ui.util.LocalizedStrings
import n1.y3_2
import n3.c0_2
import t3.j_2
import typography.BurnBitBasket

/**
 * One shared lambda for the done button. Text, colour and font are looked up when it is composed,
 * not when the object loads.
 */
object UiSingletons {
    // Content of the "done" button
    val content: @Composable RowScope.() -> Unit = {
        y3_2.b(
            text = LocalizedStrings.rememberLocalizedString(R.string.oos_similar_products_done),
            color = colorResource(BaseR.color.white),
            fontFamily = BurnBitBasket.getFontFamily(),
            fontWeight = c0_2.c.a(),
            fontSize = 14.sp,
            textAlign = j_2.h(j_2.b.a())
        )
    }
}
