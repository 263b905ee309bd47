package shareoffer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jalladex.carrefouruae.feature.pdp.domain.model.ShareOfferDetailData

/**
 * A SHARE offer with its on/off switch: the offer's name and points (a tap opens its detail) and a
 * switch showing whether it is activated. Switching marks the offer busy and hands it to
 * [onToggle]; the switch stays disabled until the answer clears the busy state.
 */
@Composable
fun ShareOfferSwitchWidget(
    isProcessRunning: MutableState<Boolean>,
    isActivated: MutableState<Boolean>,
    onOpen: (Int) -> Unit,
    onToggle: (ShareOfferDetailData) -> Unit,
    data: ShareOfferDetailData,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable { onOpen(0) }
        ) {
            Text(text = data.offerName, fontWeight = FontWeight.Bold)
            Text(text = data.pointsRewarded.toString())
        }
        Switch(
            checked = isActivated.value,
            enabled = !isProcessRunning.value,
            onCheckedChange = {
                isProcessRunning.value = true
                onToggle(data)
            }
        )
    }
}
