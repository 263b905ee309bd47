package orderheader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysanex.base.utils.DateMillisUtils
import com.teldatec.features.postorder.R
import language.LanguageProvider

/**
 * The header of the post-order screens: the order number and the date it was placed (the order's
 * "yyyy-MM-dd'T'HH:mm" date shown as e.g. "12 Mar 2024"; a date in another form is shown as given).
 */
@Composable
fun OrderHeader(orderCode: String, date: String) {
    val shownDate = DateMillisUtils.formatDate(date, "yyyy-MM-dd'T'HH:mm", "dd MMM yyyy", LanguageProvider.getLocale())
        ?.takeIf { it.isNotEmpty() } ?: date
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(
            text = stringResource(R.string.order_header_number, orderCode),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF212121)
        )
        Text(
            text = stringResource(R.string.order_header_placed_on, shownDate),
            fontSize = 14.sp,
            color = Color(0xFF616161)
        )
    }
}
