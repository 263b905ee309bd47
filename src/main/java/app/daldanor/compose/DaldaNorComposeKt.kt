/*
 * Draws a tappable promo strip from the first item of a list of page components: an image, a title
 * with bold markup, and an optional coupon copy icon. Tapping the strip calls navigate with that
 * item and 0. Tapping the copy icon reports the code through logGa, puts it on the clipboard and
 * sets the isCopied flag that showDaldaNor remembers. That flag swaps in a done icon, and a timed
 * effect clears it after five seconds.
 */
package app.daldanor.compose

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent

import typography.ConfigBuilder
import dimens.Dimens
import modifier.noRippleClickable
import shapes.AppShape
import shapes.Corners
import textstyle.TextStyleBuilder
import app.widget.ViewUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun showDaldaNor(
    navigate: (PageChildComponent, Int) -> Unit,
    list: MutableState<List<PageChildComponent>>,
    logGa: (String) -> Unit
) {
    // The flag is remembered here, above the strip, and passed down so the copied state lives in
    // one place for the whole strip.
    val isCopied = remember { mutableStateOf(false) }
    // An empty list draws nothing, and only index 0 is ever shown; any later items are ignored.
    if (list.value.isNotEmpty()) {
        showStripView(navigate, list.value[0], isCopied, logGa)
    }
}

@Composable
private fun showStripView(navigate: (PageChildComponent, Int) -> Unit, it: PageChildComponent, isCopied: MutableState<Boolean>, logGa: (String) -> Unit) {
    val context = LocalContext.current
    val textColor = ViewUtils.colorFromString(it.fontColor, R.color.black)
    val bgColor = ViewUtils.colorFromString(it.backgroundColor, com.cysanex.base.R.color.transparent_white)
    val clipboardManager = LocalContext.current.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val coroutineScope = rememberCoroutineScope()

    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimens.stripSpacing),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(top = Dimens.stripSpacing, start = Dimens.stripSpacing, end = Dimens.stripSpacing)
            .fillMaxWidth()
            .height(Dimens.stripHeight)
            .noRippleClickable(
                onClick = {
                    navigate(it, 0)
                }
            )
            .background(
                color = Color(bgColor),
                shape = AppShape.of(Corners.Size.MEDIUM).toShape()
            )
            .padding(Dimens.contentPadding)
    ) {
        context.resources.displayMetrics.widthPixels.dp
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(it.media)
                .allowHardware(false)
                .crossfade(true)
                .build(),
            contentDescription = "",
            modifier = Modifier
                .size(Dimens.imageSize, 135.dp)
                .heightIn(min = Dimens.imageSize),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
        // A null title becomes an empty string. The weight of 1f gives the title whatever width
        // the image and icon leave, and text past two lines is cut with an ellipsis.
        Text(
            text = parseBoldText(it.title ?: ""),
            modifier = Modifier
                .weight(1f),
            Color(textColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyleBuilder().config(ConfigBuilder().build().textConfig()).build()
        )
        val couponCode = it.couponCode
        // The copy icon appears only when couponCode is non-null, so an empty string still gets an
        // icon.
        if (couponCode != null) {
            showClipToCopyView(isCopied, coroutineScope, couponCode, clipboardManager, logGa)
        }
    }

}

/**
 * Unlike the strip itself, which uses noRippleClickable, the icon uses the standard clickable.
 */
@Composable
private fun showCopyIcon(
    @DrawableRes icon: Int,
    onClick: () -> Unit
) {
    Image(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = Modifier
            .padding(Dimens.contentPadding)
            .clickable(
                onClick = {
                    onClick()
                }
            ),
        alignment = Alignment.CenterEnd
    )
}

@Composable
private fun showClipToCopyView(
    isCopied: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    it: String,
    clipboardManager: ClipboardManager,
    logGa: (String) -> Unit
) {
    // The LaunchedEffect keyed on Unit starts when this branch enters composition. It waits 5000
    // ms and then sets the flag false, which takes the branch and its effect out of composition.
    // The next copy enters the branch again and restarts the timer.
    if (isCopied.value) {
        LaunchedEffect(Unit) {
            isCopied.value = true
            delay(5 * 1000L)
            isCopied.value = false
        }
        // While the code shows as copied, taps on the done icon run the no-op handler, so nothing
        // is copied or logged again.
        showCopyIcon(
            icon = R.drawable.icon_copy_done,
            onClick = EmptyClickAction
        )
    } else {
        // A click logs the code, then writes it to the clipboard as plain text, then flips the
        // flag that switches to the done icon.
        showCopyIcon(
            icon = R.drawable.icon_copy,
            onClick = {
                logGa(it)
                // Create a ClipData object that contains the coupon code
                val clipData =
                    ClipData.newPlainText("text", it)

                // Set the clipData in the clipboard
                clipboardManager.setPrimaryClip(clipData)

                isCopied.value = true
            }
        )
    }
}

@Composable
private fun parseBoldText(text: String): AnnotatedString {
    return AnnotatedString.Builder().apply {
        // Split the text based on ** symbols
        val textParts = text.split("**")

        for ((index, part) in textParts.withIndex()) {
            // Append each part of the text to the builder
            append(part)

            // Apply bold style to every alternate part
            if (index % 2 == 1) {
                // After the append, length points at the end of the text. So the range from length
                // - part.length to length covers exactly the piece just added, and an empty piece
                // gives an empty range.
                addStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Bold,
                    ),
                    start = length - part.length,
                    end = length
                )
            }
        }
    }.toAnnotatedString()
}
