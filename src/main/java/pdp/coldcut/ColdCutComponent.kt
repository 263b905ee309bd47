/*
 * Builds Compose pieces for a product customization sheet: a yes/no radio group, horizontally
 * scrolling rows of image or text option buttons, a confirm button and a closable container. Each
 * option composable remembers its own selected index, starting at -1 for "none", highlights that
 * button and shows the chosen option's description beneath the row. The image and text rows also
 * write to caller-owned flags: they set isDefault to false and set isIdSelected or isListSelected
 * to true. ConfirmCustomizationButton reads those two flags, so it sends its lists only after both
 * kinds of row have been clicked.
 */
package pdp.coldcut

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.icons.filled.Close
import com.cysanex.base.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.Option
import dimens.Dimens
import fonts.descriptionFontFamily
import typography.TextSizes

/**
 * Renders the yes/no group only when options holds exactly two entries, mapping index 0 to "Yes"
 * and 1 to "No" through RadioButtonGroup. The index stays stored here, so it survives
 * recomposition but resets if this composable leaves the composition.
 */
@Composable
fun CreateYesNoChoice(
    title: String?,
    options: List<Option>?,
    onClickListener: (Int) -> Unit
) {

    // -1 means nothing is chosen, so no description shows until the user taps.
    val selectedButton = remember { mutableStateOf(-1) }

    // With null options or any size other than 2 nothing renders, and the description block below
    // stays hidden because the index can't leave -1.
    if (options?.size == 2) {
        RadioButtonGroup(selectedButton, title) { id ->
            selectedButton.value = id
            // State is written before the callback, so the next recomposition already shows the
            // radio as checked and the matching description.
            onClickListener(id)
        }
    }

    // The bounds check protects get(). For example, two options and index 1 pass, and then the
    // description must also be non-empty before the text appears.
    if (selectedButton.value > -1 &&
        selectedButton.value < (options?.size ?: 0) &&
        options?.get(selectedButton.value)?.description?.isNotEmpty() == true
    ) {
        Spacer(modifier = Modifier.padding(Dimens.descriptionSpacing))
        Text(
            text = options.get(selectedButton.value).description ?: "",
            style = TextStyle(
                color = colorResource(R.color.black),
                fontSize = TextSizes.current.descriptionSize,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = descriptionFontFamily()
            )
        )
    }
}

/**
 * Shows one image button per option in a horizontally scrolling row, using the list index as the
 * button id. A tap records that index and reports the option's own title and id to the caller.
 */
@Composable
fun CreateImageButtonOption(
    options: List<Option>?,
    title: String?,
    isDefault: MutableState<Boolean>,
    isIdSelected: MutableState<Boolean>,
    onClickListener: (String?, Int?) -> Unit
) {

    val scrollState = rememberScrollState()
    val selectedButton = remember { mutableStateOf(-1) }

    Column(modifier = Modifier.fillMaxWidth()) {
        // The title and the spacing after it are skipped for a null or empty title, so the row
        // then starts at the top of the column.
        if (!title.isNullOrEmpty()) {
            Text(
                modifier = Modifier.padding(
                    top = Dimens.titlePadding
                ),
                text = title,
                style = optionTitleTextStyle()
            )
            Spacer(modifier = Modifier.padding(Dimens.titleSpacing))
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState)
        ) {
            options?.forEachIndexed { index, option ->
                var buttonColor = R.color.white
                var borderColor: Int = com.jalladex.carrefouruae.landeria.R.color.blackTextColor
                var textColor: Int = com.jalladex.carrefouruae.landeria.R.color.blackTextColor

                // Only the button whose index matches the selection is recoloured: primary fill,
                // white border and primary text. Every other button keeps a white fill with black
                // border and text.
                if (selectedButton.value == index) {
                    buttonColor = R.color.color_primary
                    borderColor = R.color.white
                    textColor = R.color.color_primary
                }
                // An option with null media falls back to the small placeholder drawable, so every
                // option still gets an image.
                ButtonWithImage(
                    id = index,
                    imageResource = option.media
                        ?: com.jalladex.carrefouruae.feature.pdp.R.drawable.ic_placeholder_small,
                    text = option.title,
                    buttonColor = buttonColor,
                    borderColor = borderColor,
                    textColor = textColor,
                    onClickListener = {
                        run {
                            // These two flags are shared with ConfirmCustomizationButton. Setting
                            // isIdSelected is this row's half of the condition that lets the
                            // confirm button fire.
                            isDefault.value = false
                            isIdSelected.value = true
                            selectedButton.value = it
                            // The caller receives option.title and option.id, not the index; the
                            // index is only used locally for highlighting.
                            onClickListener(option.title, option.id)

                        }
                    }
                )
            }
        }
        // The range 0 until size rejects -1 and also rejects any index when options is null (size
        // 0), so get() can't go out of bounds.
        if (selectedButton.value in 0..<(options?.size ?: 0)
            && !options?.get(selectedButton.value)?.description.isNullOrEmpty()
        ) {
            Spacer(modifier = Modifier.padding(Dimens.descriptionSpacing))
            Text(
                text = options?.get(selectedButton.value)?.description ?: "",
                style = TextStyle(
                    color = colorResource(R.color.black),
                    fontSize = TextSizes.current.descriptionSize,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = descriptionFontFamily()
                )
            )
            Spacer(modifier = Modifier.padding(Dimens.descriptionSpacing))
        }
    }
}

/**
 * Same layout and selection rules as the image row, but it uses plain text buttons and sets
 * isListSelected instead of isIdSelected.
 */
@Composable
fun CreateTextButtonOption(
    options: List<Option>?,
    title: String?,
    isDefault: MutableState<Boolean>,
    isListSelected: MutableState<Boolean>,
    onClickListener: (String?, Int?) -> Unit
) {
    val scrollState = rememberScrollState()
    val selectedButton = remember { mutableStateOf(-1) }

    Column(modifier = Modifier.fillMaxWidth()) {
        if (!title.isNullOrEmpty()) {
            Text(
                text = title,
                style = optionTitleTextStyle()
            )
        }
        // Unlike the image row, this spacer is drawn even when the title is missing.
        Spacer(modifier = Modifier.padding(Dimens.titleSpacing))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState),
        ) {
            options?.forEachIndexed { index, option ->
                var buttonColor = R.color.white
                var borderColor: Int = com.jalladex.carrefouruae.landeria.R.color.blackTextColor
                var textColor: Int = com.jalladex.carrefouruae.landeria.R.color.blackTextColor

                if (selectedButton.value == index) {
                    buttonColor = R.color.color_primary
                    borderColor = R.color.white
                    textColor = R.color.color_primary
                }
                TextButton(
                    id = index,
                    text = option.title,
                    contentColor = buttonColor,
                    borderColor = borderColor,
                    textColor = textColor,
                    onClickListener = {
                        run {
                            isDefault.value = false
                            isListSelected.value = true
                            selectedButton.value = it
                            // The callback receives the option's title and id; isListSelected has
                            // just been set, which is this row's half of the confirm condition.
                            onClickListener(option.title, option.id)
                        }
                    })
            }
        }
        if (selectedButton.value in 0..<(options?.size ?: 0)
            && !options?.get(selectedButton.value)?.description.isNullOrEmpty()
        ) {
            Spacer(modifier = Modifier.padding(Dimens.descriptionSpacing))
            Text(
                text = options?.get(selectedButton.value)?.description ?: "",
                style = TextStyle(
                    color = colorResource(R.color.black),
                    fontSize = TextSizes.current.descriptionSize,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = descriptionFontFamily()
                )
            )
            Spacer(modifier = Modifier.padding(Dimens.descriptionSpacing))
        }
    }
}

/**
 * Draws two fixed choices with ids 0 and 1, each made of a radio widget and a clickable label, and
 * routes every click to radioGroupClickListener with that id. It never writes selectedButton
 * itself; the caller's listener has to do that or the checked state won't change.
 */
@Composable
fun RadioButtonGroup(
    selectedButton: MutableState<Int>,
    title: String?,
    radioGroupClickListener: (Int) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        title?.let {
            Text(
                text = it,
                style = optionTitleTextStyle()
            )
        }

        Spacer(modifier = Modifier.padding(bottom = Dimens.titlePadding))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButtonWidget(
                selectedId = selectedButton,
                data = 0,
                onClickListener = { radioGroupClickListener(it) }
            )
            RadioButtonTitle("Yes", 0) { radioGroupClickListener(it) }
            Spacer(modifier = Modifier.padding(end = Dimens.optionSpacing))
            RadioButtonWidget(
                selectedId = selectedButton,
                data = 1,
                onClickListener = { radioGroupClickListener(it) }
            )
            RadioButtonTitle("No", 1) { radioGroupClickListener(it) }
        }
    }
}

/**
 * A borderless confirm button that sends the chosen names joined with ", " and the ids joined with
 * "|". For example, list ["A", "B"] and listIds [3, 7] send "A, B" and "3|7".
 */
@Composable
fun ConfirmCustomizationButton(
    onClickListener: (String?, String?) -> Unit,
    name: String,
    list: List<String>,
    listIds: MutableList<Int?>,
    isIdSelected: MutableState<Boolean>,
    isListSelected: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextButtonWithoutBorder(
            id = 1,
            name = name,
            textColor = R.color.red_btn_bg_color,
            contentColor = R.color.white,
            borderColor = R.color.transparent,
            onClickListener = {
                if (list.isNotEmpty() && isIdSelected.value && isListSelected.value) {
                    onClickListener(list.joinToString(separator = ", "),
                        listIds.joinToString(separator = "|"))
                }
                // Sorts the ids in descending order
                listIds.apply {
                    // The sort runs after the join, in place on the caller's list, and on every
                    // click. So [3, 7] is sent as "3|7" and then becomes [7, 3]. A null second
                    // element compares as equal, and a null first element is compared as 0.
                    sortWith { first, second -> second?.compareTo(first ?: 0) ?: 0 }
                }
            }
        )
    }
}

/**
 * The frame of the customization sheet: a close (cross) icon at the top end that calls
 * [crossIconListener], and the option groups below it.
 */
@Composable
fun CustomizationContainer(
    crossIconListener: () -> Unit,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.titlePadding)
    ) {
        // Arrangement.End follows layout direction, so the close icon moves to the left in
        // right-to-left locales.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            androidx.compose.material3.IconButton(onClick = crossIconListener) {
                androidx.compose.material3.Icon(
                    imageVector = androidx.compose.material.icons.Icons.Filled.Close,
                    contentDescription = "close"
                )
            }
        }
        // The content is drawn inside the same padded column, directly under the close row.
        content()
    }
}
