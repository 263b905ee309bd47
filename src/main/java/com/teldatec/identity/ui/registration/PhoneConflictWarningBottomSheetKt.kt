package com.teldatec.identity.ui.registration

import androidx.compose.runtime.Composable
import app.ui.util.LocalizedStrings
import app.theme.TextStyles
import com.teldatec.identity.R
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.RowScope

/**
 * Contents of the phone conflict warning sheet's buttons, held as composable singletons.
 */
object ComposableSingletonsPhoneConflictWarningBottomSheetKt {
    /**
     * Primary button text, "continue to use", in the medium button font.
     */
    internal val continueButtonText: @Composable RowScope.() -> Unit = {
            val content = LocalizedStrings.rememberLocalizedString(R.string.continue_to_use)
            val textStyle = TextStyles.fontStyleMedium()
            Text(content, textAlign = TextAlign.Center, style = textStyle)
    }

    /**
     * Secondary button text in the ultra-light font, so it reads lighter than the primary button.
     */
    internal val changeButtonText: @Composable RowScope.() -> Unit = {
            val content = LocalizedStrings.rememberLocalizedString(R.string.cancel_to_change)
            val textStyle = TextStyles.fontStyleUltraLight()
            Text(content, textAlign = TextAlign.Center, style = textStyle)
    }
}
