/*
 * Renders a sheet with a drag handle and rounded top corners, where the user types a cooking
 * instruction and then saves or deletes it. The field starts from the instruction saved in the
 * shared view model and accepts text only up to a length read from remote config. Saving and
 * deleting are left to the two callbacks, and the view never writes back to the view model itself.
 * Whether an instruction is already saved picks the texts and whether a delete button shows.
 * keyBoardState only changes the vertical spacing.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.jalladex.carrefouruae.zalnetix.R
import com.cysanex.base.compose.ui.AppButton
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

import dimens.FtgDimens
import app.ftg.cart.FtgSharedViewModel
import localization.getLocalizedString
import theme.ButtonPrimaryColor
import theme.ButtonSecondaryColor
import theme.DividerColor
import theme.DragHandleColor
import colors.PrimaryTextColor
import typography.TypeScale
import typography.AppTypography

/**
 * Cooking Instruction View.
 *
 * @param sharedViewModel [FtgSharedViewModel]
 * @param onSaveClick invoked with the entered instruction
 * @param onDeleteClick invoked when the instruction is deleted
 * @param keyBoardState whether the keyboard is shown; switches the spacing of the view
 *
 */
@Composable
fun CookingInstructionView(
    sharedViewModel: FtgSharedViewModel,
    onSaveClick: ((instruction: String) -> Unit), onDeleteClick: (() -> Unit),
    keyBoardState: MutableState<Boolean>,
) {

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Seeded once from the saved instruction; later changes to sharedViewModel.getInstruction() do not
    // reset the field while it stays in composition.
    val cookingInstructionValue = remember { mutableStateOf(sharedViewModel.getInstruction()) }
    // Both hold Dp values from FtgDimens. The keyboard branch below reassigns them on every
    // recomposition, so the starting values here are replaced at once.
    val borderColor = remember { mutableStateOf(FtgDimens.inputBottomSpacing) }
    val maxQuantityColor = remember { mutableStateOf(FtgDimens.contentTopPadding) }
    // Read again on each recomposition; a value of zero or below is replaced with a default
    // further down.
    val maxLength =
        FeatureToggleHelperImp.getIntValueFromConfig("mftg.cooking_instruction_max_count.config")

    // With the keyboard shown, the gap below the field, the delete button's bottom padding and,
    // when nothing is saved yet, the save button's bottom padding all shrink to compactSpacing.
    if (keyBoardState.value) {
        borderColor.value = FtgDimens.compactSpacing
        maxQuantityColor.value = FtgDimens.compactSpacing
    } else {
        borderColor.value = FtgDimens.inputBottomSpacing
        maxQuantityColor.value = FtgDimens.contentTopPadding
    }

    // Texts and spacing depend on whether an instruction was already saved
    val bottomPadding: Dp
    val unfocusedLabel: String
    val textAddCooking: String
    val isAddCooking: Boolean
    // Checks the saved instruction, not the field, so typing into an empty sheet keeps the add
    // texts and hides the delete button until the caller saves.
    if (sharedViewModel.getInstruction().isEmpty()) {
        bottomPadding = maxQuantityColor.value
        unfocusedLabel = getLocalizedString(R.string.ftg_add_cooking_instruction_hint)
        textAddCooking = getLocalizedString(R.string.ftg_add_cooking_instruction_cta)
        isAddCooking = false
    } else {
        bottomPadding = FtgDimens.contentTopPadding
        unfocusedLabel = getLocalizedString(R.string.ftg_add_cooking_instruction_label)
        textAddCooking = getLocalizedString(R.string.ftg_update_cta)
        isAddCooking = true
    }

    // hintLabel only seeds the label state; labelText is what the label shows while the field has
    // focus.
    val hintLabel = getLocalizedString(R.string.ftg_add_cooking_instruction_hint)
    val labelText =
        getLocalizedString(R.string.ftg_add_cooking_instruction_label)
    // Starts as the hint even when an instruction is saved, and only changes on a focus event. For
    // example, with a saved instruction the label shows the hint, then labelText once focused, and
    // still labelText after focus is lost, because unfocusedLabel is that same text in this case.
    val remainingCharactersMutable = remember { mutableStateOf(hintLabel) }

    // Example: a config value of 0 or -1 gives 250, and 400 gives 400.
    val length = if (maxLength > 0) maxLength else 250



    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                Color.White,
                RoundedCornerShape(FtgDimens.cornerRadius, FtgDimens.cornerRadius, 0.dp, 0.dp)
            )
            .padding(
                start = FtgDimens.cornerRadius, end = FtgDimens.cornerRadius, top = FtgDimens.contentTopPadding,
                bottom = FtgDimens.contentBottomPadding
            )
    ) {
        Box(
            modifier = Modifier
                .width(FtgDimens.handleWidth)
                .height(FtgDimens.handleHeight)
                .background(DragHandleColor, RoundedCornerShape(FtgDimens.cornerRadius))
                .align(Alignment.CenterHorizontally)
        )

        Text(
            text = getLocalizedString(R.string.ftg_add_cooking_instruction_header),
            modifier = Modifier
                .wrapContentWidth()
                .align(Alignment.CenterHorizontally)
                .padding(top = FtgDimens.compactSpacing)
                .testTag("header"),
            style = AppTypography().style(TypeScale().title().heading1()).get(),
            color = Color.Black,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(FtgDimens.headerSpacing).fillMaxWidth())


        val tag = "tf_instruction"
        // onValueChange drops any edit whose result is longer than length instead of cutting it
        // short. With length 250, a paste that would give 260 characters leaves the field
        // unchanged. The Done action clears focus, which also switches the label through
        // onFocusChanged.
        TextField(
            value = cookingInstructionValue.value,
            modifier = Modifier
                .fillMaxWidth()
                .height(FtgDimens.inputHeight)
                .onFocusChanged {
                    // Picks the label for the new focus state; unfocusedLabel depends on whether
                    // an instruction was saved when this composition ran.
                    remainingCharactersMutable.value = if (it.isFocused) labelText else unfocusedLabel
                }
                .testTag(tag),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
            }),
            onValueChange = {
                if(it.length <= length)
                    cookingInstructionValue.value = it
            },
            colors = TextFieldDefaults.textFieldColors(
                focusedIndicatorColor = PrimaryTextColor,
                unfocusedIndicatorColor = DividerColor,
                textColor = PrimaryTextColor,
                focusedLabelColor = PrimaryTextColor,
                cursorColor = PrimaryTextColor,
            ),
            label = {
                Text(
                    text = remainingCharactersMutable.value,
                    color = PrimaryTextColor,
                    style = AppTypography().style(TypeScale().title().heading2()).get(),
                )
            }
        )

        // Height follows keyBoardState through the branch above.
        Spacer(Modifier.height(borderColor.value).fillMaxWidth())

        // Enabled only for non-empty text whose trimmed form differs from the trimmed saved
        // instruction. Saved "no salt" with field "no salt " is disabled, and a field of only
        // spaces with nothing saved is also disabled, since both trim to "". onSaveClick gets the
        // untrimmed text.
        AppButton(
            text = textAddCooking,
            backgroundColor = ButtonPrimaryColor,
            enabled = cookingInstructionValue.value.isNotEmpty() && cookingInstructionValue.value.trim() != sharedViewModel.getInstruction().trim(),
            onClick = {
                onSaveClick(cookingInstructionValue.value)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = bottomPadding)
                .testTag("btn_save"),
            cornerRadius = FtgDimens.compactSpacing,
            isBold = true,
        )

        // Shown only when a non-empty instruction is saved. Clearing the field does not delete
        // anything; only this button calls onDeleteClick.
        if (isAddCooking) {
            AppButton(
                text = getLocalizedString(R.string.ftg_delete_instruction_cta),
                textColor = ButtonPrimaryColor,
                backgroundColor = ButtonSecondaryColor,
                onClick = {
                    onDeleteClick()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = maxQuantityColor.value)
                    .testTag("btn_delete"),
                cornerRadius = FtgDimens.compactSpacing,
                isBold = true,
            )
        }

    }

}
