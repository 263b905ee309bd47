/*
 * Renders a terms-and-conditions row with a checkbox bound to tncCheckedState, followed by
 * two-part styled text whose second part carries a "TnC" string annotation. Toggling the checkbox
 * flips the shared state and reports the new value to onCheckedChange. Tapping the text opens the
 * terms screen only when the tap offset falls inside the annotated range. It does this by starting
 * an intent with the "TermsAndConditionsActivity" action, limited to this app's package.
 */
package checkout.view

import android.content.Intent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import colors.accentColor
import colors.bodyTextColor
import com.teldatec.features.cart.R
import dimens.Dimens
import fonts.appFontFamily
import localization.rememberLocalizedString
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CheckoutTnC(tncCheckedState: MutableState<Boolean>,
                onCheckedChange:  (Boolean) -> Unit) {

        val context = LocalContext.current
        Row(modifier = Modifier.fillMaxWidth()
            .padding(vertical = Dimens.verticalPadding),
            verticalAlignment = Alignment.CenterVertically) {
            // Turning off minimum interactive size enforcement lets the checkbox keep its natural
            // size instead of being padded out to the touch-target minimum, which keeps it tight
            // against the text.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // The handler ignores the value Checkbox passes and negates the current state
                // instead, so a tap on an unchecked box sets true and then reports true to
                // onCheckedChange.
                Checkbox(
                    checked = tncCheckedState.value,
                    onCheckedChange = {
                        tncCheckedState.value = !tncCheckedState.value
                        onCheckedChange(tncCheckedState.value)
                    },
                    colors = CheckboxDefaults.colors(
                        checkedColor = accentColor,
                        checkmarkColor = Color.White,
                    )
                )
            }
            // The same AnnotatedString is both displayed and queried in onClick, so the character
            // offset from a tap indexes into exactly the text the user sees.
            val annotatedText = getTnCSpannableString()

            ClickableText(
                text = annotatedText,
                modifier = Modifier.padding(start = Dimens.startPadding),
                onClick = { string ->
                    // Only a click on the TnC annotation opens the terms screen
                    if (annotatedText.getStringAnnotations("TnC", string, string).firstOrNull() != null) {
                        // Setting the package restricts intent resolution to components of this
                        // app that declare this action string.
                        context.startActivity(Intent("TermsAndConditionsActivity").apply {
                            `package` = context.packageName
                        })
                    }
                },
            )
        }
    }


/**
 *  [getTnCSpannableString] To Build Spannable string with color for TermsAndCondition.
 */
@Composable
fun getTnCSpannableString(): AnnotatedString {
    // The body text and its trailing space are appended before the annotation is pushed, and pop
    // closes it after the accent-coloured link, so the "TnC" tag spans only the link text.
    return buildAnnotatedString {
        withStyle(style = SpanStyle(color = bodyTextColor, fontSize = 14.sp, fontFamily = appFontFamily)) {
            append(rememberLocalizedString(id = R.string.terms_and_condition_details) + " ")
        }
        pushStringAnnotation(tag = "TnC", annotation = "TnC")
        withStyle(style = SpanStyle(color = accentColor, fontSize = 14.sp, fontFamily = appFontFamily)) {
            append(rememberLocalizedString(id = R.string.terms_and_condition))
        }
        pop()
    }
}
