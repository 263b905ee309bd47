package returnprogress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private val DoneColor = Color(0xFF1E5BC6)
private val PendingColor = Color(0xFFDDDDDD)
private val SegmentGap = 4.dp
private val HorizontalPadding = 16.dp

/**
 * The steps of the return flow as a row of [stepCount] segments, those up to and including the step at
 * index [currentStep] (0 is the first step) filled. With a known screen width ([widthDp] > 0) the segments
 * share it equally; otherwise they share the width the row gets.
 */
@Composable
fun ReturnProgressIndicator(stepCount: Int, currentStep: Int, widthDp: Int) {
    if (stepCount <= 0) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = HorizontalPadding, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(SegmentGap)
    ) {
        val segmentWidth = if (widthDp > 0) {
            ((widthDp.dp - HorizontalPadding * 2 - SegmentGap * (stepCount - 1)) / stepCount)
        } else null
        for (step in 0 until stepCount) {
            val color = if (step <= currentStep) DoneColor else PendingColor
            val modifier = if (segmentWidth != null && segmentWidth > 0.dp) Modifier.width(segmentWidth) else Modifier.weight(1f)
            Box(
                modifier = modifier
                    .height(4.dp)
                    .background(color, RoundedCornerShape(2.dp))
            )
        }
    }
}
