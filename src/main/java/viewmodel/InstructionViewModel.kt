package viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.content.ContentController
import app.ftg.product.NavigationEvent
import app.ui.util.LocalizedStrings
import app.zalnetix.feature.FtgMainViewModel
import com.jalladex.carrefouruae.zalnetix.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import onboardingdata.OnboardingStep
import session.AppSession

/**
 * The Food-To-Go instructions screen: its onboarding pages and where "Get started" leads. A user
 * who is not signed in is sent to sign-in first; a signed-in one has the instructions marked as
 * read and goes on to the landing screen, unless the launch intent names an order, whose summary
 * then opens as it does from the host.
 */
class InstructionViewModel(contentController: ContentController) : FtgMainViewModel(contentController) {

    /** Buffered, so an event sent while the screen is in the background waits for it. */
    private val navigationChannel = Channel<NavigationEvent>(Channel.BUFFERED)

    fun navigationEvents(): Flow<NavigationEvent> = navigationChannel.receiveAsFlow()

    fun summaryNavigation() = eventFlow

    fun buildOnboardingPages(context: Context, isFemale: Boolean): List<OnboardingStep> = listOf(
        OnboardingStep(
            R.raw.scng_on_boarding_one, "lottie",
            LocalizedStrings.getLocalizedString(context, R.string.ftg_onboarding_title_1),
            LocalizedStrings.getLocalizedString(context, R.string.ftg_onboarding_subtitle_1)
        ),
        OnboardingStep(
            R.raw.scng_on_boarding_two, "lottie",
            LocalizedStrings.getLocalizedString(context, R.string.ftg_onboarding_title_2),
            LocalizedStrings.getLocalizedString(context, R.string.ftg_onboarding_subtitle_2)
        ),
        OnboardingStep(
            if (isFemale) R.raw.scng_on_boarding_three_female else R.raw.scng_on_boarding_three_male, "lottie",
            LocalizedStrings.getLocalizedString(context, R.string.ftg_onboarding_title_3),
            LocalizedStrings.getLocalizedString(context, R.string.ftg_onboarding_subtitle_3)
        )
    )

    fun handleIntent(activity: Activity, intent: Intent) {
        if (!repository.isLoggedIn) {
            navigationChannel.trySend(NavigationEvent.LoginRequired(repository.createIntent(activity)))
            return
        }
        AppSession.getInstance().baseSharedPreferences.setMftgInstructionsReadByUser(true)
        if (!handleIntent(activity, intent, "instructions")) {
            navigationChannel.trySend(NavigationEvent.Dismissed)
        }
    }

    /** Drops navigation events not yet delivered, so a screen left for another one does not act on them later. */
    fun reset() {
        while (navigationChannel.tryReceive().isSuccess) {
            // discard
        }
    }
}
