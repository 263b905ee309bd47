/*
 * Dropdown menu body that shows one item per subcategory; choosing an item passes it to the
 * callback and closes the menu by clearing the shared expanded flag.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSubCategoryResponse

class SubcategoryMenuContent(private val subCategories: List<ContactUsSubCategoryResponse>?, private val onSubCategorySelected: Function1<ContactUsSubCategoryResponse, Unit>, private val expanded: MutableState<Boolean>) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
            val list = subCategories
            // A null list renders no items.
            if (list != null) {
                for (item in list) {
                    DropdownMenuItem(
                        {
                            onSubCategorySelected(item)
                            // Runs after the callback, so the selection is delivered before the
                            // menu collapses.
                            expanded.value = false
                        },
                    ) {
                            // A null subcategory name shows as empty text.
                            Text(text = item.subCategory.orEmpty())
                    }
                }
            }
    }
}
