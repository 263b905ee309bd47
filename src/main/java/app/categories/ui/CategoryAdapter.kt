/*
 * Lays out a category's sub-categories as a grid of rows and columns rather than a lazy grid, so
 * every sub-category is composed at once. The list is split into rows of COLUMNS items. Each cell
 * takes an equal weight, and spacers fill out a short last row. A tap goes straight to the
 * caller's onItemClick with the tapped sub-category and its parent's name.
 */
package app.categories.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.jalladex.persistence.data.criteo.Criteo
import dimens.Dimens
import textstyle.TextStyleBuilder
import theme.AppTheme

/**
 * The sub-categories of a category as a grid of four columns: each one its image and name; a tap
 * opens it (name, id and link, as CategoryTitle's "view all" passes them).
 */
@Composable
fun CategoryAdapter(
    onItemClick: (String?, String?, String?, String?, String?, Criteo?) -> Unit,
    category: CmsCategories?,
) {
    // A null category and a null sub-category list both become an empty list, so the grid then
    // shows only the padded, empty outer column.
    val subCategories = category?.subCategories.orEmpty()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.closeImageModifier, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // chunked makes rows of at most COLUMNS items, so only the last row can be short: ten
        // sub-categories give rows of 4, 4 and 2.
        subCategories.chunked(COLUMNS).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each cell takes weight 1f, so a full row splits the width left after the 8.dp
                // gaps into four equal parts.
                row.forEach { subCategory ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .testTag("category_item")
                            .clickable {
                                // The arguments are, in order: the sub-category name, the parent
                                // category's name, the sub-category id, its link, an empty string
                                // and no Criteo data.
                                onItemClick.invoke(subCategory.name, category?.name, subCategory.id, subCategory.ctaUrl, "", null)
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // aspectRatio(1f) makes the image square and Fit scales it inside, so
                        // thumbnails of other shapes are letterboxed, not cropped; a missing
                        // thumbnail passes a null model.
                        AsyncImage(
                            model = subCategory.thumbnail?.url,
                            contentDescription = subCategory.name,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier.fillMaxWidth().aspectRatio(1f)
                        )
                        // A null name shows as an empty label, and names longer than two lines are
                        // cut.
                        Text(
                            text = subCategory.name.orEmpty(),
                            style = TextStyleBuilder().typography(AppTheme().typography.smallDetails).build(),
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    }
                }
                // Keeps the last row's cells as wide as the others.
                repeat(COLUMNS - row.size) { Spacer(modifier = Modifier.weight(1f)) }
            }
        }
    }
}

/**
 * Both the row size and the number of filler spacers come from this value, so changing it keeps
 * the last row aligned.
 */
private const val COLUMNS = 4
