package views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import color.toColor
import timer.CountDownModel

/**
 * A countdown: days (when any), hours, minutes and seconds, each with its unit, the parts divided
 * by colons that blink with [dividerVisibility] (1 shown, 0 hidden). The colours are the strip's
 * ("#RRGGBB" text); a missing one leaves white digits, grey units and no background.
 */
@Composable
fun TimerView(
    countDown: CountDownModel,
    digitsColor: String?,
    textColor: String?,
    backgroundColor: String?,
    dividerVisibility: Float
) {
    val digits = digitsColor.toColor().takeIf { it != Color.Unspecified } ?: Color.White
    val units = textColor.toColor().takeIf { it != Color.Unspecified } ?: Color.LightGray
    val background = backgroundColor.toColor().takeIf { it != Color.Unspecified } ?: Color.Transparent
    val parts = buildList {
        if (countDown.days != "00") add(countDown.days to "d")
        add(countDown.hours to "h")
        add(countDown.minutes to "m")
        add(countDown.seconds to "s")
    }
    Row(
        modifier = Modifier
            .background(background, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        parts.forEachIndexed { index, (value, unit) ->
            if (index > 0) {
                Text(":", color = digits, fontSize = 12.sp, modifier = Modifier.alpha(dividerVisibility).padding(horizontal = 2.dp))
            }
            Text(value, color = digits, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Text(unit, color = units, fontSize = 10.sp)
        }
    }
}
