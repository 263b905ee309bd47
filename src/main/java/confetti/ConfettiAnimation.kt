package confetti

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Plays the Lottie animation at url the given number of times, then calls onFinished. Without a
 * url there is nothing to play and onFinished is called at once.
 */
@Composable
fun ConfettiAnimation(
    modifier: Modifier,
    url: String?,
    iterations: Int,
    onFinished: () -> Unit,
) {
    if (url.isNullOrEmpty()) {
        LaunchedEffect(Unit) { onFinished() }
        return
    }
    val composition by rememberLottieComposition(LottieCompositionSpec.Url(url))
    val progress by animateLottieCompositionAsState(composition, iterations = iterations)
    LaunchedEffect(composition, progress) {
        if (composition != null && progress >= 1f) onFinished()
    }
    LottieAnimation(composition, { progress }, modifier)
}
