/*
 * Shows the marks of a response as a card at the bottom of a dimmed full-screen box. The current
 * position is held in remembered state; each button tap advances it, and once it passes the end
 * the composable draws nothing.
 */
package coachmarkui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coachmark.model.CoachMarkResponse
import com.cysanex.base.R as BaseR
import com.jalladex.components.R as ComponentsR
import localization.getLocalizedString

/**
 * The coach marks of [coachMarkInfo] over a dimmed screen, one at a time: each shows its title
 * and description, Next moves on, and Done on the last one closes the overlay.
 */
@Composable
fun CoachMarkLayout(coachMarkInfo: CoachMarkResponse) {
    // remember keeps the position across recompositions.
    var index by remember { mutableIntStateOf(0) }
    val coachMarks = coachMarkInfo.coachMarks
    // An empty list, or a position past the last mark, draws nothing, which is how Done closes the
    // overlay.
    if (index >= coachMarks.size) return
    val coachMark = coachMarks[index]
    val isLast = index == coachMarks.size - 1
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0x99000000)),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(Color(0xFF0E5AA7), RoundedCornerShape(12.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A null title or description shows as empty text; the line is not hidden.
            Text(text = coachMark.title.orEmpty(), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(text = coachMark.description.orEmpty(), color = Color.White, fontSize = 14.sp)
            // Next and Done both just increment the index: with three marks, Done at index 2 sets
            // it to 3, and the check above then hides everything.
            TextButton(onClick = { index++ }, modifier = Modifier.align(Alignment.End)) {
                Text(
                    text = getLocalizedString(if (isLast) BaseR.string.done else ComponentsR.string.next_coach_mark),
                    color = Color.White
                )
            }
        }
    }
}
