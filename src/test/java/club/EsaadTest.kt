package club

import com.jalladex.carrefouruae.feature.esaad.activity.EsaadCardActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Esaad card sign-up from the loyalty card's dashboard: a member not yet in SHARE subscribes on the Esaad
 * screen's sheet (the backend enrols them) and the screen goes on to the SHARE success page. (The next step,
 * the link page in a web view, is not reached yet: see the note.)
 */
@RunWith(RobolectricTestRunner::class)
class EsaadTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun subscribesToShareOnTheEsaadScreen() {
        val card = ClubRun.open("noor@example.com") { it.contains("Are you esaad holder") }
        assertTrue(ComposeInput.tap(card, "Link card"))
        var esaad = JobRun.runUntil(card, 10_000) { it is EsaadCardActivity && JobRun.texts(it).contains("Link card") }
        assertTrue(ComposeInput.tap(esaad, "Link card"))
        esaad = JobRun.runUntil(esaad, 10_000) { JobRun.texts(it).contains("Subscribe") }
        assertTrue(ComposeInput.tap(esaad, "Subscribe"))
        esaad = JobRun.runUntil(esaad, 10_000) { JobRun.texts(it).contains("You are a SHARE member") }
        // the subscription's answer reaches the screen: the SHARE success page with its link-card button
        assertTrue(JobRun.texts(esaad).toString(), JobRun.texts(esaad).contains("You are a SHARE member"))
        assertTrue(JobRun.backend.requests().contains("POST customers/loyalty-membership"))
        assertTrue(AppSession.getInstance().baseSharedPreferences.isShareMember())
    }
}
