/*
 * Shows a loading overlay: a translucent white layer with a centered 200dp-wide yellow progress
 * bar above a localized text line. TagsLoadingPage reads the wrapper's progressPercent value
 * during composition and passes it down as a plain Float, so the inner composables only take
 * parameters and hold no state of their own.
 */
package wishlist.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.jalladex.carrefouruae.R

import localization.getLocalizedString as stringResource

import fonts.yellow

import typography.header4QuickSandMedium

@Composable
fun TagsLoadingPage(eventDataWrapper: TagLoadingPageEventDataWrapper) {
    TagsLoadingPageContent(eventDataWrapper.progressPercent.value)
}

@Composable
private fun TagsLoadingPageContent(progress: Float) {
    // This Box has no size modifier itself; it grows to the Column's fillMaxSize, so the
    // 80%-opaque white background spans the whole available area as a scrim.
    Box(
        modifier = Modifier
            .background(color = Color.White.copy(alpha = 0.8f))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The fixed-width Box sets how wide the progress bar is drawn.
            Box(modifier = Modifier.width(200.dp)) {
                TagsPageProgressBar(progress = progress)
            }

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.sit_back_n_relax),
                style = header4QuickSandMedium(),
                color = Color.Black,
                textAlign = TextAlign.Center
            )

        }
    }
}

/**
 * The indicator treats progress as a fraction of the track, so 0.5f fills 100dp of the 200dp
 * width. Clipping with a 4dp corner radius, half the 8dp height, gives fully rounded ends. The
 * track is the same yellow at Material's default background opacity, so the unfilled part is a
 * faded version of the fill.
 */
@Composable
fun TagsPageProgressBar(progress: Float) {
    return LinearProgressIndicator(
        progress = progress,
        modifier = Modifier
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp)),
        color = yellow,
        backgroundColor = yellow.copy(alpha = ProgressIndicatorDefaults.IndicatorBackgroundOpacity)
    )
}
