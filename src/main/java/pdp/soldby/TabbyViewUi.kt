/*
 * Draws one clickable row, a badge image followed by the offer text, where each given bold part
 * has its first occurrence in the text set in bold.
 */
package pdp.soldby

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cysanex.base.R as BaseR

/** The product page's Tabby line: the badge, then the offer text with its amounts in bold; a tap opens the plan. */
object TabbyViewUi {

    @Composable
    fun initializeTabbyView(text: String, boldParts: List<String>, onClick: () -> Unit) {
        val styled = buildAnnotatedString {
            append(text)
            // Empty parts are dropped before the search, and a part that does not occur in the
            // text (indexOf gives -1) adds no style. For example, in "Pay 4 of 25 AED" the part
            // "25 AED" starts at 9, so characters 9 to 15 become bold.
            boldParts.filter { it.isNotEmpty() }.forEach { part ->
                val start = text.indexOf(part)
                if (start >= 0) addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + part.length)
            }
        }
        // clickable comes before padding, so the tap area also takes in the 8dp of vertical
        // padding.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(BaseR.drawable.tabby_badge), contentDescription = "tabby_badge")
            Text(text = styled, modifier = Modifier.padding(start = 8.dp))
        }
    }
}
