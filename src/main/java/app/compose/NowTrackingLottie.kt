package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * The order status screens' animation: the LottieFiles animation at [resource] (the remote config's address for the
 * order's state), played [iterations] times within [clipSpec]; nothing is drawn while it loads, or when there is none.
 */
@Composable
fun NowTrackingLottie(
    modifier: Modifier = Modifier,
    resource: String?,
    iterations: Int = LottieConstants.IterateForever,
    clipSpec: LottieClipSpec? = null,
) {
    if (resource.isNullOrEmpty()) return
    val composition by rememberLottieComposition(LottieCompositionSpec.Url(resource))
    val progress by animateLottieCompositionAsState(composition, iterations = iterations, clipSpec = clipSpec)
    LottieAnimation(composition, { progress }, modifier)
}

/**
 * The same animation drawn into a given composer, as the status screens' singleton lambdas call it: with their
 * changed flags and the mask of the arguments left at their defaults (bit 2: iterations, bit 3: clipSpec).
 */
object NowTrackingLottie {
    fun show(
        modifier: Modifier,
        resource: String?,
        iterations: Int,
        clipSpec: LottieClipSpec?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val loops = if (defaults and 0x4 != 0) LottieConstants.IterateForever else iterations
        val clip = if (defaults and 0x8 != 0) null else clipSpec
        val content: @Composable () -> Unit = { NowTrackingLottie(modifier, resource, loops, clip) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed and 0x1)
    }
}
