package club

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.common.image.IntentRouter
import testsupport.Toggles
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun

/** The start of a loyalty job's run: a member signed in, the screen the program opens for them. */
object ClubRun {

    /**
     * Signs [email] in (the toggles loaded as the start loads them) and opens the IntentRouter screen [screen] (13: the
     * loyalty card; 7: the card screen of a member without a card), until [ready] holds for its texts.
     */
    fun open(email: String, screen: Int = 13, ready: (List<String>) -> Boolean): Activity {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn(email, "Secret123")
        // as the program's start loads them, for the signed-in customer (some are the customer's own)
        Toggles.load()
        IntentRouter.launchScreen(screen, RuntimeEnvironment.getApplication())
        return JobRun.runUntil(JobRun.openStarted()) { ready(JobRun.texts(it)) }
    }

    /** Taps the [index]th node of the screen that carries the test tag [tag] (a switch, an icon). */
    fun tapTag(activity: Activity, tag: String, index: Int = 0): Boolean {
        val node = ComposeInput.nodes(activity).filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.getOrNull(index)
        return node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
