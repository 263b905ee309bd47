/*
 * Builds a Compose customization panel from a Freshcuts configuration by drawing one option group
 * per customization entry, chosen by its button type, and then a confirm button. Clicks in each
 * group write the chosen item text and index into two mutable lists owned by the class. The
 * confirm button receives those same lists and reports the choice through callIconListener. Three
 * remembered Boolean states are shared between the groups and the confirm button, and a remembered
 * radio index decides whether the nested list under a round-radio entry is shown.
 */
package pdp.coldcut

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.Freshcuts
import androidx.compose.foundation.layout.Spacer
import dimens.Dimensions

/**
 * Plain Kotlin lists back the selection, not Compose state, so writing to them does not by itself
 * trigger recomposition.
 */
class ColdCutUiCreator(
    private val uiConfig: Freshcuts,
    private val crossIconListener: () -> Unit,
    private val callIconListener: (title: String, iconName: String) -> Unit,
    private val name: String
) {
    /**
     * Slots 0 and 1 hold the titles picked in the image and text groups, and slot 2 is added by
     * the nested radio list. The initial "0" and "1" stay in place until a click overwrites them.
     */
    private var selectedTitles = mutableListOf("0", "1") //individual initial values
    /**
     * These run parallel to selectedTitles: each index is written together with the title in the
     * same slot.
     */
    private var selectedIndices = mutableListOf<Int?>(0, 1) //individual initial values
    /**
     * The branches at the icon and rectangle cases compare this with "instruction_exists" to
     * decide whether only the entry whose title matches a stored slot is drawn.
     */
    private var instruction = "no_instruction"
    private val iconButtonType = "ICON_BUTTON"
    private val rectangleButtonType = "RECTANGLE_BUTTON"
    private val roundRadioType = "ROUND_RADIO"

    @Composable
    fun createUi() {
        // isSelection1 goes to every group as isDefault. isSelection2 is shared by the image
        // groups and the confirm button, and isSelection3 by the text groups and the confirm
        // button.
        val isSelection1 = remember { mutableStateOf(false) }
        val isSelection2 = remember { mutableStateOf(false) }
        val isSelection3 = remember { mutableStateOf(false) }
        // A value of -1 means no radio choice yet, so the nested list stays hidden until option 0
        // is picked.
        val selectedRadioButtonIndex = remember { mutableStateOf(-1) }

        CustomizationContainer(
            crossIconListener = crossIconListener
        ) {
            // If customizations is null, no groups are drawn, but the spacer and confirm button
            // below still appear.
            uiConfig.customizations?.forEach { customization ->
                when {
                    // The match ignores case, so "icon_button" also matches. An entry with any
                    // other type draws nothing.
                    customization.buttonType.equals(iconButtonType, true) -> {
                        if (selectedTitles.isNotEmpty() && instruction == "instruction_exists") {
                            // With an instruction present, an image entry is drawn only if its
                            // title equals slot 0.
                            if (selectedTitles[0] == customization.title) {
                                CreateImageButtonOption(
                                    options = customization.options,
                                    title = customization.title,
                                    isDefault = isSelection1,
                                    isIdSelected = isSelection2,
                                    onClickListener = { item, index ->
                                        selectedTitles[0] = item.orEmpty()
                                        selectedIndices[0] = index
                                    }
                                )
                            }
                        } else {
                            // A click stores into slot 1. For example, picking "X" at index 2 sets
                            // selectedTitles[1] = "X" and selectedIndices[1] = 2.
                            CreateImageButtonOption(
                                options = customization.options,
                                title = customization.title,
                                isDefault = isSelection1,
                                isIdSelected = isSelection2,
                                onClickListener = { item, index ->
                                    selectedTitles[1] = item.orEmpty()
                                    selectedIndices[1] = index
                                }
                            )
                        }
                    }

                    customization.buttonType.equals(rectangleButtonType, true) -> {
                        if (selectedTitles.isNotEmpty() && instruction == "instruction_exists") {
                            if (selectedTitles[1] == customization.title) {
                                CreateTextButtonOption(
                                    options = customization.options,
                                    title = customization.title,
                                    isDefault = isSelection1,
                                    isListSelected = isSelection3,
                                    onClickListener = { item, index ->
                                        selectedTitles[1] = item.orEmpty()
                                        selectedIndices[1] = index
                                    }
                                )
                            }
                        } else {
                            // Text-button clicks here store into slot 0, the opposite slot from
                            // the image groups in this branch.
                            CreateTextButtonOption(
                                options = customization.options,
                                title = customization.title,
                                isDefault = isSelection1,
                                isListSelected = isSelection3,
                                onClickListener = { item, index ->
                                    selectedTitles[0] = item.orEmpty()
                                    selectedIndices[0] = index
                                }
                            )
                        }
                    }

                    customization.buttonType.equals(roundRadioType, true) -> {
                        Spacer(Modifier.padding(Dimensions.spacing))

                        CreateYesNoChoice(
                            title = customization.title,
                            options = customization.options,
                            onClickListener = { index ->
                                selectedRadioButtonIndex.value = index
                            }
                        )

                        // The nested list is shown only while the first radio option is selected.
                        AnimatedVisibility(selectedRadioButtonIndex.value == 0) {
                            // This draws the sub-options of the entry's first option. A click
                            // writes slot 2, and the first click appends it because both lists
                            // start with size 2.
                            CreateTextButtonOption(
                                options = customization.options?.get(0)?.options,
                                title = "",
                                isDefault = isSelection1,
                                isListSelected = isSelection3,
                                onClickListener = { item, index ->
                                    if (selectedTitles.size > 2) selectedTitles[2] = item.orEmpty() else selectedTitles.add(item.orEmpty())
                                    if (selectedIndices.size > 2) selectedIndices[2] = index else selectedIndices.add(index)
                                }
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.padding(Dimensions.spacing))
            // The confirm button gets the live lists, so it sees every click recorded so far. Its
            // title and id values are mapped with orEmpty before callIconListener is called.
            ConfirmCustomizationButton(
                onClickListener = { titles, ids -> callIconListener(titles.orEmpty(), ids.orEmpty()) },
                name = name,
                list = selectedTitles,
                listIds = selectedIndices,
                isIdSelected = isSelection2,
                isListSelected = isSelection3
            )
        }
    }
}
