package transaction

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ButtonPrimaryColor
import theme.PrimaryText
import theme.a40AndSteel500

/**
 * The totals of an in-store order under its items: the total with its currency, the points used and the
 * amount they stand for, the share points earned, the VAT note and the call to action.
 */
@Composable
fun InstoreTransactionDetails(
    total: String,
    shareMessage: String,
    pts: String,
    totalPts: String,
    currency: String,
    ctaText: String,
    vatText: String,
    onClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(text = vatText, color = a40AndSteel500, fontSize = 12.sp, modifier = Modifier.weight(1f))
            Text(text = "$currency $total", color = PrimaryText, fontWeight = FontWeight.Bold, fontSize = 16.sp)
        }
        PointsRow(pts, totalPts)
        if (shareMessage.isNotEmpty()) {
            Text(text = shareMessage, color = a40AndSteel500, fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
        }
        CtaButton(ctaText, onClick)
    }
}

/** The compact totals: the points used, the amount they stand for and the call to action. */
@Composable
fun InstoreTransactionInfoCompact(
    points: String,
    totalPts: String,
    ctaText: String,
    onClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        PointsRow(points, totalPts)
        CtaButton(ctaText, onClick)
    }
}

@Composable
private fun PointsRow(points: String, totalPts: String) {
    if (points.isEmpty() || points == "null") return
    Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
        Text(text = points, color = PrimaryText, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text(text = totalPts, color = PrimaryText, fontSize = 14.sp)
    }
}

@Composable
private fun CtaButton(ctaText: String, onClick: () -> Unit) {
    if (ctaText.isEmpty()) return
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(containerColor = ButtonPrimaryColor),
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
    ) {
        Text(text = ctaText)
    }
}
