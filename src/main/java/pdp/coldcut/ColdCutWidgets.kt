/*
 * Compose building blocks for clickable choices: three full-width outlined buttons and a radio
 * button with a bold, clickable label. Each widget is generic over a key type T and hands the key
 * it was given back through its callback on click, so callers can map the click to their own data.
 * Colors arrive as resource ids and are resolved with colorResource during composition. All three
 * buttons share one shape, a 1.dp border and end padding. The radio widgets are separate pieces
 * that callers pair with the same data and callback.
 */
package pdp.coldcut

import androidx.annotation.ColorRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.landeria.R as LandeRiaR

import dimens.CornerRadius

import fonts.LocaleDefaults

/**
 * Shows an image, with optional text under it, inside an outlined button. imageResource is typed
 * Any because Coil's request data accepts several model kinds, such as a URL or a resource id.
 */
@Composable
fun <T : Any> ButtonWithImage(
    id: T, imageResource: Any, text:
    String?, @ColorRes buttonColor: Int,
    @ColorRes textColor: Int, @ColorRes
    borderColor: Int, onClickListener: (T) -> Unit
) {
    // The request takes the composition's context from LocalContext and shows the small
    // placeholder until loading finishes. Crossfade is off, so the loaded image replaces the
    // placeholder without a fade.
    val imageRequest =
        ImageRequest.Builder(
            LocalContext.current
        ).data(imageResource)
            .placeholder(R.drawable.ic_placeholder_small)
            .crossfade(false)
            .build()
    // The painter tracks the load state, so the button recomposes and draws the image once it
    // arrives.
    val painter = rememberAsyncImagePainter(imageRequest)

    // End-only padding leaves a gap after each button but none before it. The first argument of
    // outlinedButtonColors is the background color, so buttonColor fills the button.
    OutlinedButton(
        onClick = { onClickListener(id) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = CornerRadius.small),
        shape = RoundedCornerShape(CornerRadius.button),
        border = BorderStroke(1.dp, colorResource(id = borderColor)),
        colors = ButtonDefaults.outlinedButtonColors(colorResource(id = buttonColor)),
        content = {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An empty contentDescription gives the image no spoken label.
                Image(painter = painter, contentDescription = "")
                // With null text only the image is drawn, so the button's height then depends on
                // the image alone.
                if (text != null) {
                    Text(
                        text = text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(alignment = Alignment.CenterHorizontally),
                        color = colorResource(id = textColor),
                        style = tertiaryTextS
                    )
                }
            }
        })
}

/**
 * Uses the same frame as ButtonWithImage but shows text only. contentColor goes into the
 * background slot, not the text color.
 */
@Composable
fun <T : Any> TextButton(
    id: T, text: String?, @ColorRes
    contentColor: Int, @ColorRes textColor: Int, @ColorRes
    borderColor: Int, onClickListener: (T) -> Unit
) {
    OutlinedButton(
        onClick = { onClickListener(id) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = CornerRadius.small),
        shape = RoundedCornerShape(CornerRadius.button),
        border = BorderStroke(1.dp, colorResource(id = borderColor)),
        colors = ButtonDefaults.outlinedButtonColors(colorResource(id = contentColor)),
        content = {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Null text is shown as an empty string, so the Text stays in the layout. This
                // differs from ButtonWithImage, which drops the Text on null.
                Text(
                    text ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(alignment = Alignment.CenterHorizontally),
                    color = colorResource(id = textColor),
                    style = tertiaryTextS
                )
            }
        })
}

/**
 * Like TextButton, but it takes a non-null name and uses the titleS style with centered text.
 */
@Composable
fun <T : Any> TextButtonWithoutBorder(
    id: T, name: String, @ColorRes
    contentColor: Int, @ColorRes textColor: Int, @ColorRes
    borderColor: Int, onClickListener: (T) -> Unit
) {
    OutlinedButton(
        onClick = { onClickListener(id) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = CornerRadius.small),
        shape = RoundedCornerShape(CornerRadius.button),
        border = BorderStroke(1.dp, colorResource(id = borderColor)),
        colors = ButtonDefaults.outlinedButtonColors(colorResource(id = contentColor)),
        content = {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Because the Text fills the button's width, the Column's centering has no effect
                // on the words; TextAlign.Center centers the lines themselves.
                Text(
                    text = name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(alignment = Alignment.CenterHorizontally),
                    color = colorResource(id = textColor),
                    style = titleS,
                    textAlign = TextAlign.Center
                )
            }
        })
}

/**
 * A bold label for a radio option; tapping the label reports data.
 */
@Composable
fun <T : Any> RadioButtonTitle(
    description: String,
    data: T,
    onClickListener: (T) -> Unit
) {
    Text(
        text = createAnnotatedString(description),
        modifier = Modifier
            .clickable {
                // This reports data just as RadioButtonWidget's onClick does. Pairing both with
                // the same data and callback makes the label and the button one click target.
                onClickListener(data)
            },
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontWeight = FontWeight.Bold,
            fontFamily = LocaleDefaults.getFontFamily()
        )
    )
}

/**
 * Reading selectedId.value during composition makes the button recompose when the state changes.
 * For example, data 3 with selectedId 3 is selected, and String data with selectedId 0 also shows
 * as selected.
 */
@Composable
fun <T : Any> RadioButtonWidget(
    selectedId: State<Int>, data: T,
    onClickListener: (T) -> Unit
) {
    RadioButton(
        // Data that is not an Int is compared as 0
        selected = selectedId.value == (data as? Int ?: 0),
        onClick = { onClickListener(data) },
        colors = RadioButtonDefaults.colors(
            selectedColor = colorResource(id = LandeRiaR.color.alert_ok_button),
            unselectedColor = colorResource(id = LandeRiaR.color.black)
        )
    )
}

/**
 * Puts the whole padded description in one bold span. For example, "Fast" becomes "  Fast  ":
 * eight characters, all bold.
 */
@Composable
fun createAnnotatedString(description: String): AnnotatedString {
    val body = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold
            )
        ) {
            // Two spaces of padding on each side of the description
            append("  $description  ")
        }
    }
    return body
}
