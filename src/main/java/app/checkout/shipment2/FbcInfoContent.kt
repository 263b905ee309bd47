package app.checkout.shipment2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalladex.carrefouruae.landeria.R.color

/**
 * The fulfilled-by info sheet's content: the title in bold above its text, as the product page's
 * info sheet draws them.
 */
@Composable
fun FbcInfoContent(title: String, text: String) {
    Column {
        Text(
            text = title,
            modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
            color = colorResource(color.color141414),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            color = colorResource(color.color141414),
            fontSize = 16.sp,
        )
    }
}
