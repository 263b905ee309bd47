package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalladex.carrefouruae.landeria.R.color

import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsCategoryResponse
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSubCategoryResponse
import com.jalladex.carrefouruae.data.model.helpcenter.StateLocation

import localization.getLocalizedString as localizedStringResource
import typography.textFontFamily

class SendMsgBottomSheetUiHelper {

    internal class TextFieldDecorator(
        private val modifier: Modifier,
        private val labelRes: Int,
        private val showLabel: MutableState<Boolean>,
        private val showError: Boolean,
        private val errorRes: Int,
        private val errorText: String
    ) {
        @Composable
        operator fun invoke(innerTextField: @Composable () -> Unit) {
            Column {
                Column(
                    modifier = modifier
                        .background(colorResource(color.color_F3F7FB))
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                ) {
                    Text(
                        text = localizedStringResource(labelRes),
                        modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                        color = if (showLabel.value) {
                            colorResource(com.cysanex.base.R.color.color_primary)
                        } else {
                            colorResource(color.color_666666)
                        },
                        fontSize = 12.sp,
                        fontWeight = if (showLabel.value) FontWeight.SemiBold else FontWeight.Normal,
                        fontFamily = textFontFamily(),
                        textAlign = TextAlign.Start
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The error icon and text appear only when showError is true. They sit in
                        // the same row as the input, before it.
                        if (showError) {
                            Image(
                                painter = painterResource(errorRes),
                                contentDescription = "",
                                modifier = Modifier.width(16.dp).height(16.dp)
                            )
                            Text(
                                text = errorText,
                                modifier = Modifier.padding(start = 4.dp, end = 16.dp),
                                color = colorResource(com.cysanex.base.R.color.color_primary),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = textFontFamily(),
                                textAlign = TextAlign.Start
                            )
                        }
                        innerTextField()
                    }
                }
                // This empty column draws a full-width 2dp line in the primary colour below the
                // field box.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .background(colorResource(com.cysanex.base.R.color.color_primary))
                ) {
                }
            }
        }
    }

    /**
     * Only the id is read from the clicked item. The name and code come from the constructor
     * values, and the old subcategories and articles are cleared.
     */
    internal class ContactCategorySelectAction(
        private val selectedCategoryId: MutableState<Int>,
        private val categoryTitle: String,
        private val categoryCode: String,
        private val helper: SendMsgBottomSheetUiHelper,
        private val categoryNameState: MutableState<String>,
        private val categoryCodeState: MutableState<String>
    ) : Function1<ContactUsCategoryResponse, Unit> {
        override fun invoke(item: ContactUsCategoryResponse) {
            // A null id is stored as 0.
            selectedCategoryId.value = item.id ?: 0
            categoryNameState.value = categoryTitle
            categoryCodeState.value = categoryCode
            helper.setSubCategories(emptyList())
            helper.setArticles(emptyList())
        }
    }

    /**
     * Does the same steps, in the same order, as ContactCategorySelectAction.
     */
    internal class ContactCategorySelectFallback(
        private val selectedCategoryId: MutableState<Int>,
        private val categoryTitle: String,
        private val categoryCode: String,
        private val helper: SendMsgBottomSheetUiHelper,
        private val categoryNameState: MutableState<String>,
        private val categoryCodeState: MutableState<String>
    ) : Function1<ContactUsCategoryResponse, Unit> {
        override fun invoke(item: ContactUsCategoryResponse) {
            selectedCategoryId.value = item.id ?: 0
            categoryNameState.value = categoryTitle
            categoryCodeState.value = categoryCode
            helper.setSubCategories(emptyList())
            helper.setArticles(emptyList())
        }
    }

    /**
     * Each call returns a new state holding "", so no two callers share one.
     */
    internal object EmptyStringStateFactory : Function0<MutableState<String>> {
        override fun invoke(): MutableState<String> = mutableStateOf("")
    }

    internal class SubCategoryClickListener(
        private val helper: SendMsgBottomSheetUiHelper,
        private val resetText: String,
        private val selectedTitle: MutableState<String>,
        private val selectedIndex: MutableState<Int>,
        private val subCategoryText: MutableState<String>
    ) : Function1<ContactUsSubCategoryResponse, Unit> {
        override fun invoke(item: ContactUsSubCategoryResponse) {
            // Runs only when the tapped title differs from the stored one, so tapping the current
            // subcategory again neither resets the dropdown nor calls the listener. A null title
            // is stored as "".
            if (selectedTitle.value != item.title) {
                selectedTitle.value = item.title ?: ""
                // The passed item itself is changed: it is tagged CATEGORY before it reaches the
                // listener, while SubCategorySelectListener tags its items SUBCATEGORY.
                item.stateLocation = StateLocation.CATEGORY
                helper.setSubCategories(emptyList())
                helper.setSubcategorySelected(true)
                helper.getSubCategoryListener()?.invoke(item)
                // The index and text are reset only after the listener has been called.
                selectedIndex.value = -1
                subCategoryText.value = resetText
            }
        }
    }

    internal class SubCategorySelectListener(
        private val helper: SendMsgBottomSheetUiHelper,
        private val selectedText: MutableState<String>,
        private val selectedIndex: MutableState<Int>,
        private val isReset: MutableState<Boolean>,
        private val isItemSelected: MutableState<Boolean>
    ) : Function1<ContactUsSubCategoryResponse, Unit> {
        override fun invoke(item: ContactUsSubCategoryResponse) {
            // Same guard as SubCategoryClickListener; the articles are cleared before the listener
            // gets the item.
            if (selectedText.value != item.title) {
                selectedText.value = item.title ?: ""
                helper.setArticles(emptyList())
                item.stateLocation = StateLocation.SUBCATEGORY
                helper.getSubCategoryListener()?.invoke(item)
                selectedIndex.value = -1
                isReset.value = false
                isItemSelected.value = false
            }
        }
    }

    internal class CategoryIndexChangeListener(
        private val selectedIndex: MutableState<Int>,
        private val isReset: MutableState<Boolean>,
        private val isItemSelected: MutableState<Boolean>
    ) : Function1<Int, Unit> {
        override fun invoke(index: Int) {
            // Picking the index that is already selected leaves both flags as they are. Any other
            // index marks an item as selected and clears the reset flag.
            if (index != selectedIndex.value) {
                selectedIndex.value = index
                isReset.value = false
                isItemSelected.value = true
            }
        }
    }

    internal class ResetDropdownAction(
        private val isReset: MutableState<Boolean>,
        private val isItemSelected: MutableState<Boolean>
    ) : Function0<Unit> {
        /**
         * Sets the opposite flags to CategoryIndexChangeListener.
         */
        override fun invoke() {
            isReset.value = true
            isItemSelected.value = false
        }
    }

    internal class TextValueChangeListener(
        private val colorState: MutableState<IntSize>
    ) : Function1<LayoutCoordinates, Unit> {
        /**
         * Stores the measured size of the laid-out node, in pixels, each time the callback runs.
         */
        override fun invoke(state: LayoutCoordinates) {
            colorState.value = state.size
        }
    }

    internal class CloseDropdownAction(
        private val isExpanded: MutableState<Boolean>
    ) : Function0<Unit> {
        override fun invoke() {
            isExpanded.value = false
        }
    }

    internal class SubCategoryConfirmAction(
        private val onSelected: Function1<ContactUsSubCategoryResponse, Unit>,
        private val response: ContactUsSubCategoryResponse,
        private val isExpanded: MutableState<Boolean>
    ) : Function0<Unit> {
        /**
         * The selection callback runs before the dropdown is closed.
         */
        override fun invoke() {
            onSelected.invoke(response)
            isExpanded.value = false
        }
    }

    internal class DropdownItemContent(
        private val response: ContactUsSubCategoryResponse
    ) {
        // Content of a dropdown menu item; the row scope is not used.
        @Composable
        operator fun invoke(scope: RowScope) {
            // A null title is shown as empty text.
            Text(response.title ?: "")
        }
    }
}
