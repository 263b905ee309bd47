/*
 * Renders an empty-state screen with a centered illustration and a bold title above a full-width
 * button that reports taps through onClick. The outer column fills the screen. The inner weighted
 * column takes all the height the button leaves, so the illustration and title sit centered in
 * that space and the button stays at the bottom. Both texts are looked up through
 * LocalizedStrings.
 */
package compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.AppColors
import dimens.Dimens
import fonts.appFontFamily
import textstyle.TextStyleBuilder
import typography.AppTypography
import app.ui.util.LocalizedStrings
import com.cysanex.base.utils.StringUtils2
import com.jalladex.carrefouruae.fendemex.R

@Composable
fun EmptyOrderItem(onClick: () -> Unit = {}) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // weight(1f) is available because this column sits in a ColumnScope. It sizes the column
        // to the height left after the button is measured.
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The empty content description gives accessibility services no label for this image.
            Image(
                painterResource(id = R.drawable.ic_scango_history),
                "",
                modifier = Modifier.padding(26.dp)
            )
            Text(
                text = LocalizedStrings.rememberLocalizedString(resId = R.string.scan_empty_receipt_title),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily(),
                lineHeight = 20.sp
            )
        }

        // The test tag lets UI tests find the button. A click anywhere on the rounded box invokes
        // onClick, whose default does nothing.
        Box(modifier = Modifier
            .testTag("cta_use_scng")
            .height(Dimens.buttonHeight)
            .fillMaxWidth()
            .background(AppColors.palette.buttonBackground, RoundedCornerShape(Dimens.buttonCornerRadius))
            .align(Alignment.CenterHorizontally)
            .clickable { onClick() }) {
            // The localized label goes through StringUtils2.formatText, and its result is turned
            // into a String for Text.
            Text(
                text = StringUtils2.formatText(LocalizedStrings.rememberLocalizedString(resId = R.string.use_sng_now)).toString(),
                modifier = Modifier.align(Alignment.Center),
                style = TextStyleBuilder()
                    .base(AppTypography().styles.buttonLabel)
                    .color(AppColors.buttonTextColor)
                    .build()
            )
        }


    }
}
