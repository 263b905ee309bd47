/*
 * Composable in-store toolbar: a full-width row at toolbar height with a clickable icon on the
 * left, then a title. Colours, sizes and the title style come from the app's palette, dimension
 * and text-style objects.
 */
package app.instore.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import colors.AppColors
import dimens.Dimens
import palette.toolbarTitleColor
import textstyle.TextStyleBuilder
import app.theme.TextStyles

@Composable
fun AddInStoreToolBar(title: String, iconId: Int, leftIconClick: () -> Unit) {
    // The height is fixed at Dimens.toolbarHeight, and the background comes from the current
    // palette.
    Row(modifier = Modifier.fillMaxWidth().height(Dimens.toolbarHeight).background(AppColors.palette.toolbarBackground)) {
        // Horizontal padding applies to both sides, so the gap is twice toolbarSpacing; 8dp
        // spacing gives 16dp.
        Spacer(modifier = Modifier.padding(horizontal = Dimens.toolbarSpacing))
        // Only the icon reacts to taps, and it calls leftIconClick. Its content description is
        // empty.
        Image(
            painter = painterResource(id = iconId),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterVertically).clickable { leftIconClick() }
        )
        Spacer(modifier = Modifier.padding(horizontal = Dimens.toolbarSpacing))
        // The title colour is passed separately from the style. The style is copied from the
        // current theme's toolbarTitle through TextStyleBuilder.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = toolbarTitleColor,
            style = TextStyleBuilder().from(TextStyles().current().toolbarTitle()).build()
        )
    }
}
