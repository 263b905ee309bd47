package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.jalladex.carrefouruae.R
import androidx.compose.material.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.material.Divider
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.unit.Dp
import fonts.appFontFamily
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

/**
 * Animated FAQ answer: a divider followed by the [text].
 */
internal class FaqFieldAnimatedContent(private val text: String) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, i: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1104062873, i, -1,
                "com.example.shopapp.feature.customercare.helper.SendMsgBottomSheetUiHelper.CreateFaqField.<anonymous>.<anonymous>.<anonymous> (SendMsgBottomSheetUiHelper.kt:448)"
            )
        }
        // The divider comes first, so it renders above the answer text. 2.dp and 1.dp are
        // passed as given.
        Divider(
            Modifier
                .padding(top = 2.dp), colorResource(R.color.whiteBackgroundColor, composer, 0), 1.dp, 0.0f, composer, 390, 8
        )
        // The answer text uses color_4D4D4D, with 14.sp and a 12.dp padding.
        Text(
            text,
            Modifier.padding(12.dp),
            colorResource(com.jalladex.carrefouruae.landeria.R.color.color_4D4D4D, composer, 0),
            14.sp,
            null,
            FontWeight.Medium,
            appFontFamily(),
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            199728,
            0,
            130960
        )
        // This pairs with the traceEventStart call at the top; both run only when isTraceInProgress() is true.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
