package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSubCategoryResponse

/**
 * Dropdown body with one item per subcategory. A null list emits no items and leaves the menu
 * empty.
 */
class SubcategoryMenuContent(private val subCategories: List<ContactUsSubCategoryResponse>?, private val onSubCategorySelected: Function1<ContactUsSubCategoryResponse, Unit>, private val expanded: MutableState<Boolean>) : Function3<ColumnScope, Composer, Int, Unit> {
    public override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // When the change flags allow it and the composer is skipping, the whole group is skipped
        // and the items shown before stay in place.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Must stay paired with the traceEventEnd below, under the same isTraceInProgress
                // check.
                traceEventStart(40836835, changed, -1, "com.jalladex.carrefouruae.feature.customercare.helper.SendMsgBottomSheetUiHelper.ShowSubcategories.<anonymous>.<anonymous>.<anonymous> (SendMsgBottomSheetUiHelper.kt:370)")
            }
            val list = subCategories
            if (list != null) {
                for (item in list) {
                    DropdownMenuItem(
                        {
                            // The selection is reported before the menu closes, so the callback
                            // still sees expanded as true.
                            onSubCategorySelected(item)
                            expanded.value = false
                        },
                        null,
                        false,
                        null,
                        null,
                        composableLambda(composer, -1295089537, true) { _: RowScope, _: Composer, _: Int ->
                            Text(text = item.subCategory.orEmpty())
                        },
                        composer,
                        196608,
                        30,
                    )
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
