package com.teldatec.identity.ui.registration

import androidx.compose.runtime.Composable
import app.ui.util.LocalizedStrings
import app.theme.TextStyles
import com.teldatec.identity.R
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.RowScope

/**
 * Content of the date picker's confirm button, held as a composable singleton.
 */
object ComposableSingletonsDatePickerComposeUiKt {

    /**
     * Content of the date picker's confirm button.
     */
    internal val confirmButtonText: @Composable RowScope.() -> Unit = {
            val content = LocalizedStrings.rememberLocalizedString(R.string.btn_title_confirm)
            val textStyle = TextStyles.fontStyleMedium()
            Text(content, textAlign = TextAlign.Center, style = textStyle)
    }
}
