/*
 * Draws one labelled switch row in Compose. The label takes the remaining width, followed by a
 * 20dp gap and the switch at the end.
 */
package environment

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The row holds no state: the switch shows checked and only reports taps through onCheckedChange,
 * so the caller must update checked for the switch to move.
 */
@Composable
private fun FeatureRow(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) =
    Row(
        Modifier
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = text, modifier = Modifier.weight(1f), color = Color.Black)
        Spacer(modifier = Modifier.width(20.dp))
        // The track is light gray when the switch is on and red when it is off.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedTrackColor = Color.LightGray,
                uncheckedTrackColor = Color.Red
            )
        )
    }
