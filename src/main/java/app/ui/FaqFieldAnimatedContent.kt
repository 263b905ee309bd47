package app.ui

import androidx.compose.runtime.Composable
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

/**
 * Animated FAQ answer: a divider followed by the [text].
 */
internal class FaqFieldAnimatedContent(private val text: String) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The divider comes first, so it renders above the answer text. 2.dp and 1.dp are
        // passed as given.
        Divider(
            Modifier
                .padding(top = 2.dp), colorResource(R.color.whiteBackgroundColor), 1.dp, 0.0.dp
        )
        // The answer text uses color_4D4D4D, with 14.sp and a 12.dp padding.
        Text(
            text,
            Modifier.padding(12.dp),
            colorResource(com.jalladex.carrefouruae.landeria.R.color.color_4D4D4D),
            14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily(),
        )
    }
}
