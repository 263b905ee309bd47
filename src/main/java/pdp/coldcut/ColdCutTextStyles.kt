package pdp.coldcut

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.cysanex.base.R
import fonts.descriptionFontFamily

/** The small text of an option button (its label under the image). */
val tertiaryTextS: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)

/** The small bold title of the confirm button. */
val titleS: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)

/** The title above a group of customization options. */
@Composable
fun optionTitleTextStyle(): TextStyle = TextStyle(
    color = colorResource(R.color.black),
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = descriptionFontFamily()
)
