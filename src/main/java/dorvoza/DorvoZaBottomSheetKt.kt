/*
 * Shows a bottom sheet built from a TopNavigationBar's pop-up fields: a header, a scrollable list
 * of entries and one button below it. DorvoZaBottomSheet composes the sheet only when popUpBody
 * has entries. It hands the list to DorvoZaColumn, which renders one DorvoZaBottomSheetRow per
 * entry, and it wires its two callbacks into DorvoZaButton. Nothing is shared between the
 * functions except the values passed down as arguments.
 */
package dorvoza

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import bottomsheet.BottomSheet
import button.ButtonColorImpl
import button.ButtonShapes
import button.Buttons
import coil.compose.AsyncImage
import coil.request.ImageRequest
import colors.Palette
import com.jalladex.persistence.data.cms.pagestructure.model.PopUpBody
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar
import dimens.Dimens
import modifiers.ButtonModifiers
import paddings.ButtonPaddings
import textstyle.TextStyleBuilder
import app.theme.TextStyles

@Composable
fun DorvoZaBottomSheet(
    topNavigationBarResponse: TopNavigationBar?,
    onGotItClickedEvent: () -> Unit,
    onDismiss: () -> Unit
) {
    // A null response, a null popUpBody or an empty list all skip the sheet entirely, so nothing
    // is composed and no callback can fire.
    if (!topNavigationBarResponse?.popUpBody.isNullOrEmpty()) {
        // The sheet's own dismissal forwards only the caller's onDismiss. The caller's
        // onGotItClickedEvent runs only from the button.
        BottomSheet(
            bottomSheetContent = {
                DorvoZaColumn(
                    popUpBody = topNavigationBarResponse?.popUpBody ?: emptyList()
                )
                // Arguments bind by position. The caller's onGotItClickedEvent fills
                // onBottomSheetDismissed, and the sheet's dismissal fills onGotItClickedEvent. A
                // click therefore closes the sheet first, then runs the caller's callback.
                DorvoZaButton(
                    topNavigationBarResponse?.popUpButtonTitle,
                    onGotItClickedEvent,
                    { onDismiss() }
                )
            },
            header = topNavigationBarResponse?.popUpTitle ?: "",
            onDismiss = {
                onDismiss()
            }
        )
    }
}


@Composable
internal fun DorvoZaBottomSheetRow(title: String?, subTitle: String?, imageUrl: String?) {
    // allowHardware(false) asks Coil for software bitmaps, and crossfade fades the image in once
    // it loads. A new request is built each time this row composes.
    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(imageUrl)
        .allowHardware(false)
        .crossfade(true)
        .build()
    // The image is composed for every entry, whatever imageUrl holds. Its width fills the row, and
    // its height is capped at Dimens.imageMaxHeight.
    AsyncImage(
        model = imageRequest,
        contentDescription = "value_proposition_image",
        modifier = Modifier
            .testTag("value_proposition_image")
            .padding(top = Dimens.imageTopSpacing)
            .heightIn(max = Dimens.imageMaxHeight)
            .fillMaxWidth(),
        alignment = Alignment.Center
    )
    // A null or empty title drops this Text along with its top padding. The subtitle below keeps
    // its own spacing either way.
    if (!title.isNullOrEmpty()) {
        Text(
            text = title,
            Modifier
                .testTag("value_proposition_title")
                .fillMaxWidth()
                .padding(top = Dimens.contentSpacing),
            textAlign = TextAlign.Center,
            style = TextStyleBuilder().style(TextStyles().current().heading()).build(),
        )
    }
    if (!subTitle.isNullOrEmpty()) {
        Text(
            text = subTitle,
            Modifier
                .testTag("value_proposition_subtitle")
                .fillMaxWidth()
                .padding(top = Dimens.subtitleSpacing),
            textAlign = TextAlign.Center,
            style = TextStyleBuilder().style(TextStyles().current().body()).build(),
        )

    }
}

@Composable
internal fun DorvoZaButton(
    title: String?,
    onBottomSheetDismissed: () -> Unit,
    onGotItClickedEvent: () -> Unit
) {
    // The fill colours and the border stroke come from two separate ButtonColorImpl instances,
    // both using primaryColor.
    val colors = ButtonColorImpl().primaryColor()
    // The click handler calls onGotItClickedEvent first and then onBottomSheetDismissed. The order
    // follows the parameter names, not the callbacks the caller passed in.
    Buttons().defaultButton(
        ButtonModifiers.Default.modifier()
            .fillMaxWidth()
            .testTag("popup_button"),
        colors,
        true,
        ButtonColorImpl().primaryColor().getStroke().border,
        ButtonShapes.standard(),
        onClick = {
            onGotItClickedEvent()
            onBottomSheetDismissed()
        },
        contentPadding = ButtonPaddings.Default.paddingValues()
    ) {
        // A null title becomes an empty label, so the button is still shown.
        Text(
            text = title ?: "",
            modifier = Modifier
                .testTag("popup_button_title"),
            style = TextStyleBuilder()
                .style(TextStyles().current().heading())
                .color(Palette.buttonTextColor())
                .build()
        )

    }
}

@Composable
internal fun DorvoZaColumn(
    popUpBody: List<PopUpBody>,
) {
    // The list's height is fixed at 350.dp however many entries it has. Because it is lazy, rows
    // are composed only as they scroll into view.
    LazyColumn(
        modifier = Modifier
            .testTag("value_proposition_list")
            .height(350.dp)
            .fillMaxWidth()
            .padding(start = Dimens.contentSpacing, end = Dimens.contentSpacing),
    ) {
        // Rows are addressed by index. Each entry's media value is passed as the image URL, and an
        // empty list leaves the 350.dp area blank.
        items(popUpBody.size) { index ->
            DorvoZaBottomSheetRow(
                popUpBody[index].title,
                popUpBody[index].subTitle,
                popUpBody[index].media,
            )
        }
    }
}
