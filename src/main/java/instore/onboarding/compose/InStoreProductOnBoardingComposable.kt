/*
 * The pager state drives everything shown: the pages, the highlighted dot and the button label all
 * read its current page. A snapshotFlow collector compares each new page with the last one seen,
 * to detect backward moves. The button either animates to the next page or, on the last page,
 * calls onStartClicked.
 */
package instore.onboarding.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.jalladex.carrefour.instore.style.R
import kotlinx.coroutines.launch
import onboardingdata.OnboardingStep

/**
 * The in-store onboarding: one page a step (animation, title, subtitle) with a dot per page, the
 * close icon at the top and a button that moves to the next page and, on the last one, starts
 * the flow. Swiping back to an earlier page reports (from, to) to [onScrollBack].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InStoreProductOnBoardingComposable(
    closeIcon: Int,
    onboardingSteps: List<OnboardingStep>,
    onStartClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onScrollBack: (Int, Int) -> Unit,
    isFendeMex: Boolean,
    updatedTitleStyle: TextStyle = TextStyle.Default
) {
    // The page count is a lambda over the list size, so the pager follows the list passed in.
    val pagerState = rememberPagerState(pageCount = { onboardingSteps.size })
    val scope = rememberCoroutineScope()
    // Remembered across recompositions and starts at 0, matching the pager's initial page.
    var lastPage by remember { mutableIntStateOf(0) }
    // Keyed on pagerState, so collection starts once for this state and is cancelled when the
    // composable leaves the composition.
    LaunchedEffect(pagerState) {
        // Emits each time currentPage changes. For example, a swipe from page 2 to page 1 gives 1
        // < 2, so onScrollBack(2, 1) is called and lastPage becomes 1. Forward moves only update
        // lastPage.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (page < lastPage) onScrollBack(lastPage, page)
            lastPage = page
        }
    }
    // Used only for the active page's dot.
    val accent = if (isFendeMex) Color(0xFF0E5AA7) else Color(0xFF1B7A3E)
    Column(Modifier.fillMaxSize().background(Color.White)) {
        Box(Modifier.fillMaxWidth().padding(16.dp)) {
            Image(
                painter = painterResource(id = closeIcon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd).size(24.dp).clickable { onCloseClicked() }
            )
        }
        // weight(1f) gives the pager the height left between the close row and the dots and
        // button.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            val step = onboardingSteps[page]
            Column(
                Modifier.fillMaxSize().padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // For "lottie" steps, step.image is used as a raw resource for the animation.
                // Otherwise it is used as a drawable resource. Both are drawn 280dp tall.
                if (step.imageType == "lottie") {
                    // The composition loads asynchronously and is read through the returned state,
                    // so the animation appears once it is ready.
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(step.image))
                    LottieAnimation(
                        composition = composition,
                        iterations = LottieConstants.IterateForever,
                        modifier = Modifier.fillMaxWidth().height(280.dp)
                    )
                } else {
                    Image(
                        painter = painterResource(id = step.image),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().height(280.dp)
                    )
                }
                Text(
                    text = step.title,
                    style = updatedTitleStyle,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 24.dp)
                )
                Text(
                    text = step.subTitle,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
        }
        Row(
            Modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // One dot per step. It is coloured when its index equals the current page.
            repeat(onboardingSteps.size) { index ->
                Box(
                    Modifier.padding(4.dp).size(8.dp).background(
                        if (index == pagerState.currentPage) accent else Color.LightGray,
                        CircleShape
                    )
                )
            }
        }
        // With 3 steps, the button turns to start on page 2. With an empty list, 0 >= -1 holds, so
        // the button starts the flow at once.
        val isLast = pagerState.currentPage >= onboardingSteps.size - 1
        Button(
            onClick = {
                if (isLast) onStartClicked()
                else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
            },
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        ) {
            Text(text = stringResource(if (isLast) R.string.onboarding_start else R.string.onboarding_next))
        }
    }
}
