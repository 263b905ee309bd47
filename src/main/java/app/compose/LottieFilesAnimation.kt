package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Plays, looping, the LottieFiles animation at the given address (the remote config's animation URLs); nothing is
 * drawn while it loads, or when there is none.
 */
@Composable
fun LottieFilesAnimation(modifier: Modifier = Modifier, resource: String?) {
    if (resource.isNullOrEmpty()) return
    val composition by rememberLottieComposition(LottieCompositionSpec.Url(resource))
    LottieAnimation(composition = composition, iterations = LottieConstants.IterateForever, modifier = modifier)
}
