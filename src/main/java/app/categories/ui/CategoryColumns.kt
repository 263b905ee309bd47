/*
 * Renders a scrollable list of CMS categories, drawing each entry either as an ad banner or as a
 * titled block with a "view all" link and its subcategories. CategoryColumns observes the view
 * model's loading flag to jump the list back to the top, and passes one click callback down to the
 * banner, CategoryTitle and CategoryAdapter. The same LazyListState drives the list and is handed
 * to each banner.
 */
package app.categories.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.jalladex.carrefouruae.R.color
import com.jalladex.carrefouruae.zalnetix.R.string
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.jalladex.persistence.data.criteo.Criteo

import app.productlisting.DataHolder2
import banner.Banner
import colors.AppColors
import dimens.Dimens
import localization.getLocalizedString as stringResource
import textstyle.TextStyleBuilder
import theme.AppTheme
import app.categoryv2.LoadingStateViewModel

@Composable
fun CategoryColumns(
    onItemClick: (String?, String?, String?, String?, String?, Criteo?) -> Unit,
    categories: List<CmsCategories>,
    onItemViewed: (Criteo) -> Unit,
    listScrollViewModel: LoadingStateViewModel
) {
    // The observed value is a nullable Boolean and stays null until the LiveData emits, which is
    // why the check below compares against true explicitly.
    val mLoadingState = listScrollViewModel.loading.observeAsState()
    // Remembered across recompositions so the scroll position survives; it is both the
    // LazyColumn's state and the one given to each Banner.
    val lazyListStateWithoutSticky = rememberLazyListState()

    // Scrolls back to the top whenever the view model raises the flag, then resets it
    LaunchedEffect(mLoadingState.value) {
        if (mLoadingState.value == true) {
            lazyListStateWithoutSticky.scrollToItem(0)
            // Setting the flag back to false changes the effect key, so a later true counts as a
            // new value and relaunches this effect; the rerun for false does nothing.
            listScrollViewModel.setLoading(false)
        }
    }
    // The two positional arguments are the list state and the content padding, which adds
    // Dimens.barMargin() of space after the last item.
    LazyColumn(
        modifier = Modifier
            .semantics {
                // Marks the list as one accessibility traversal group so screen readers visit its
                // children together before moving on.
                isTraversalGroup = true
            }
            .fillMaxWidth()
            .fillMaxSize()
            .background(colorResource(id = color.colorF7F8F9)),
        lazyListStateWithoutSticky,
        PaddingValues(bottom = Dimens.barMargin())
    ) {
        // Lazy list keys must be unique, so the index is appended to the id: a category with id
        // "abc" at index 3 gets key "abc3", and two entries sharing an id still get distinct keys.
        items(count = categories.size, key = { i -> categories[i].id + i }, itemContent = {
            val dataCategory = categories.getOrNull(it)
            val categoryDataConverted =
                (dataCategory?.criteoData?.dataObj as? DataHolder2.AdTechBannerDataHolder)?.data
            val type = categoryDataConverted?.bannerType
            val adDfpKeyWordTargeting = categoryDataConverted?.gam
            val criteo = categoryDataConverted?.criteo
            // Banner type 2 is rendered as an ad banner instead of a category block
            if (type == 2) {

                // Uses the same id-plus-index string as the list key and a fixed height of 110.dp.
                Banner(
                    categories[it].id + it,
                    110.dp,
                    lazyListStateWithoutSticky,
                    true,
                    criteo = criteo,
                    onItemViewed = onItemViewed,
                    click = onItemClick
                )

            } else if (!dataCategory?.subCategories.isNullOrEmpty()) {
                // Reached only for non-banner items with at least one subcategory; an item that is
                // neither renders nothing.
                Column(
                    Modifier
                        .semantics {
                            isTraversalGroup = true
                        }) {
                    // Draws nothing when the category has no name, leaving only the subcategory
                    // content.
                    CategoryTitle(
                        onItemClick = onItemClick,
                        category = dataCategory
                    )
                    CategoryAdapter(
                        onItemClick,
                        dataCategory
                    )
                }
            }
        })
    }
}

@Composable
fun CategoryTitle(
    onItemClick: (String?, String?, String?, String?, String?, Criteo?) -> Unit,
    category: CmsCategories?
) {
    val name = category?.name
    // Copying name into a local lets the compiler smart-cast it to non-null for the Text below.
    if (category != null && name != null) {
        // SpaceBetween pushes the title to the start edge and the "view all" link to the end edge.
        Row(
            modifier = Modifier
                .semantics {
                    isTraversalGroup = true
                }
                .fillMaxWidth()
                .padding(
                    start = Dimens.closeImageModifier,
                    top = Dimens.horizontalProducts,
                    end = Dimens.closeImageModifier,
                ),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                modifier = Modifier
                    .testTag("category_title_text")
                    .wrapContentWidth(),
                text = name,
                style = TextStyleBuilder().typography(AppTheme().typography.labelBold).build(),
                textAlign = TextAlign.Start
            )


            Text(
                modifier = Modifier
                    .testTag("category_view_all_text")
                    .wrapContentWidth()
                    .clickable {
                        // Sends the category's name, id and ctaUrl in the first, third and fourth
                        // slots, an empty string in the fifth and null for the Criteo data.
                        onItemClick.invoke(category.name, null, category.id, category.ctaUrl, "", null)
                    },
                text = stringResource(string.ftg_view_all),
                style = TextStyleBuilder().color(AppColors.primaryRed)
                    .typography(AppTheme().typography.smallDetails).build(),
                textAlign = TextAlign.End
            )
        }
    }
}
