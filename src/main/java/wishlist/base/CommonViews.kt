/*
 * Shared Compose building blocks for wishlist screens: a dimmed loading overlay with a loader
 * image, and a list-name text field, which the second composable stacks above a "set as default"
 * checkbox. All state comes in as MutableState owned by the caller, so user edits flow straight
 * back to the caller's state holders.
 */
package wishlist.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.colors.checkboxCheckedColor
import app.compose.NameTextField
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import typography.labelTextStyle
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.cysanex.base.R.drawable
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import modifier.noRippleClickable

/**
 * Full-screen loading overlay that shows the loader drawable centred on a translucent black
 * backdrop.
 */
@Composable
fun ComposeDialogTopProgressBar() {
    Box(
        modifier = Modifier
            .noRippleClickable (enabled = true){}
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(top = 100.dp)
            .background(Color.Black.copy(alpha = 0.4f)),
        contentAlignment = Alignment.Center
    ) {
        // The loader drawable is wrapped in a remembered painter, so the same Drawable object is
        // not re-wrapped on every recomposition.
        Image(
            painter = rememberDrawablePainter(
                drawable = PdpUtils.getDrawable(
                    LocalContext.current,
                    drawable.maf_loader
                )
            ),
            contentDescription = "content description"
        )
    }
}



/**
 * Name field for a wishlist title, passing the caller's text and error states straight into
 * NameTextField.
 */
@Composable
fun ListNameEditText(
                     text: MutableState<String>, maxCharacters: String ="" ,
                     error: MutableState<String>

){
    // The same localized limit text is used both as the helper message and as the error message
    // below.
    val generalError = LocalizedStrings.rememberLocalizedString(R.string.wishlist_name_limit_text)

    NameTextField(
        nameText = text,
        title = LocalizedStrings.rememberLocalizedString(R.string.edit_listname_label),
        initialText = maxCharacters,
        message = LocalizedStrings.rememberLocalizedString(R.string.wishlist_name_limit_text),
        maxLength = 25,
        error = error,
        errorMessage = generalError
    )
}

/**
 * The name field and a default-list checkbox, laid out in a top-aligned column.
 */
@Composable
fun NameEditTextWithDefaultCheckBox(
                                    text: MutableState<String>, maxCharacters: String ="" ,
                                     error: MutableState<String> = remember { mutableStateOf("") },
                                     checked : MutableState<Boolean>

    ){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        //Edit Text
        ListNameEditText(text=text,maxCharacters=maxCharacters,error=error)


        Spacer(modifier = Modifier.height(14.dp))

        //Checkbox with label
        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            Checkbox(
                checked = checked.value,
                onCheckedChange = { checked.value=it },

                colors = CheckboxDefaults.colors(checkedColor = checkboxCheckedColor)
            )
            Spacer(Modifier.width(8.dp))

            // The label sits beside the checkbox, vertically centred by the Row.
            Text(text = LocalizedStrings.rememberLocalizedString(R.string.wishlist_set_default_option),
            style = labelTextStyle)
        }
    }
}
