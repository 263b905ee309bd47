/*
 * Renders the category screen by switching on the integer state code in the UI state, showing a
 * loading view, the category columns, an error screen or an out-of-service screen. The click, view
 * and reload callbacks are only handed on to the child composables, and the scroll view model goes
 * straight to the columns. Any state code other than the four handled renders nothing, because the
 * when has no else branch.
 */
package app.categories.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.categoryv2.LoadingStateViewModel
import app.compose.ComposeErrorScreen
import app.ui.util.LocalizedStrings
import category.CategoryUiState
import com.jalladex.persistence.data.criteo.Criteo
import com.cysanex.base.R as BaseR
import fenraria.OutOfServiceScreen

@Composable
fun CategoryScreen(
    state: CategoryUiState,
    onReload: () -> Unit,
    onItemClick: (
        menuText : String?, id : String?, tag : String?, l1: String?, l2: String?, criteo: Criteo?
    ) -> Unit,
    onItemViewed: (criteo: Criteo) -> Unit,
    isOutOfServiceArea: Boolean,
    listScrollViewModel: LoadingStateViewModel

) {

    // 0: loading, 1: menu items, 2: error, 3: out of service area
    when(state.state) {
        0 -> CategoryLoading()
        // A successful load whose data is null or whose aggregator list is empty still falls back
        // to an error screen, so the user gets a reload action instead of a blank list.
        1 -> {
            val menus = state.data?.aggregatorList
            if(!menus.isNullOrEmpty()) {
                CategoryColumns(onItemClick, menus, onItemViewed, listScrollViewModel)
            }
            else{
                // Uses the sorry title and the no-categories message, which differ from the
                // failure texts in the error branch, while sharing the same image and reload
                // callback.
                ComposeErrorScreen(
                    Modifier,
                    com.jalladex.carrefouruae.R.drawable.img_category_error_state,
                    LocalizedStrings.rememberLocalizedString(resId = BaseR.string.label_sorry),
                    LocalizedStrings.rememberLocalizedString(resId = com.jalladex.carrefouruae.R.string.there_are_currently_no_categories_available),
                    LocalizedStrings.rememberLocalizedString(resId = com.jalladex.carrefouruae.R.string.reload),
                    onReload
                )
            }
        }
        2 -> {
            ComposeErrorScreen(
                Modifier,
                com.jalladex.carrefouruae.R.drawable.img_category_error_state,
                LocalizedStrings.rememberLocalizedString(resId = com.jalladex.carrefouruae.R.string.something_went_wrong),
                LocalizedStrings.rememberLocalizedString(resId = com.jalladex.carrefouruae.R.string.unable_to_load_the_menu_please_try_again_later),
                LocalizedStrings.rememberLocalizedString(resId = com.jalladex.carrefouruae.R.string.reload),
                onReload
            )
        }
        3 -> {
            // The back action does nothing and no button text or image is supplied, so whether the
            // action button appears depends only on isOutOfServiceArea.
            OutOfServiceScreen (
                modifier = Modifier,
                onBackClick = {},
                actionButtonText = null,
                screenTitle =LocalizedStrings.rememberLocalizedString(BaseR.string.out_of_service_area),
                screenMessage = LocalizedStrings.rememberLocalizedString(BaseR.string.our_services_are_not_available_in_your_location),
                image = null,
                actionButton = isOutOfServiceArea,
            )
        }
    }
}
