/*
 * Two stateless Compose sheet bodies for the returns flow; they lay out text and buttons and
 * report taps through their callbacks, leaving it to the caller to show and hide the sheet. Both
 * use a full-width column padded by 16dp, with a bold 18sp title and a message below it. Their
 * text colors are fixed in code rather than read from the theme.
 */
package postordersheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teldatec.features.postorder.R

/** The sheet telling that this shipment has reached its return limit, with the return terms and a close button. */
@Composable
fun ReturnLimitSheet(onDismiss: () -> Unit, onTermsClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // The title and message colors are hard-coded ARGB values, so they stay the same whatever
        // theme is active.
        Text(stringResource(R.string.return_limit_title), fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color(0xFF212121))
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.return_limit_message), color = Color(0xFF616161))
        Spacer(Modifier.height(8.dp))
        // Only this line is tappable; its color and underline style it as a link, and it calls
        // onTermsClick, leaving what opens to the caller.
        Text(
            stringResource(R.string.return_privacy_policy),
            color = Color(0xFF1E5BC6),
            textDecoration = TextDecoration.Underline,
            modifier = Modifier.clickable(onClick = onTermsClick)
        )
        Spacer(Modifier.height(16.dp))
        // This is the only way out inside the sheet, so onDismiss must close it, because the sheet
        // holds no visibility state of its own.
        Button(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.info_got_it)) }
    }
}

/**
 * The sheet shown instead of the return flow when the customer's returns are restricted: it points them to
 * customer care ([onContactClick]) or closes ([onDismissRequest]).
 */
@Composable
fun CancelReasonsSheetHost(onContactClick: () -> Unit, onDismissRequest: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.serial_returner_title), fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color(0xFF212121))
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.serial_returner_message), color = Color(0xFF616161))
        Spacer(Modifier.height(16.dp))
        Button(onClick = onContactClick, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.return_contact_us)) }
        // The outlined style marks closing as the secondary action next to the filled contact
        // button.
        OutlinedButton(onClick = onDismissRequest, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.sb_preorder_close)) }
    }
}
