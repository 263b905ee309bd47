package identity

import android.content.Intent
import android.webkit.WebView
import app.common.image.IntentRouter
import app.navigation.DeepLinkNavigator
import com.cysanex.base.utils.StringUtils2
import com.jalladex.carrefouruae.feature.deeplink.view.BannerExternalLinkWebActivity
import com.jalladex.carrefouruae.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.JobRun

/**
 * The rewards partner's page (a banner's link to its site): the signed-in customer is signed in to the
 * partner with the hash of their e-mail, and the page opens with the partner's access token.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsPartnerTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aPartnerLinkSignsTheCustomerInToThePartner() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(4, RuntimeEnvironment.getApplication())
        val more = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).isNotEmpty() }
        // a banner's link to the partner's site, as the app's link navigator follows it
        val link = "https://rewards.rippl.club/"
        DeepLinkNavigator.navigate(link)
        val screen = JobRun.runUntil(more) { it.javaClass.simpleName == "BannerExternalLinkWebActivity" && loaded(it) != null }
        val uid = StringUtils2.hash("sara@example.com")
        val token = backend.ripplToken(uid)
        assertTrue(backend.requests().contains("POST api/v2/consumer/loginwithUID"))
        assertEquals(link + "auth?access_token=" + token, loaded(screen))
    }

    @Test
    fun aLinkOnAnotherHostThatNamesThePartnerGetsNoToken() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val earlier = backend.requests().size
        // the screen a banner's link opens (IntentRouter's flag 10), on a host that is not the partner's
        val link = "https://example.com/rippl/"
        val opened = JobRun.launch(Intent(RuntimeEnvironment.getApplication(), BannerExternalLinkWebActivity::class.java).putExtra("banner_link_url", link))
        val screen = JobRun.runUntil(opened) { loaded(it) != null }
        assertEquals(link, loaded(screen))
        assertFalse(backend.requests().drop(earlier).contains("POST api/v2/consumer/loginwithUID"))
    }

    private fun loaded(screen: android.app.Activity): String? =
        screen.findViewById<WebView>(R.id.external_link_web_view)?.let { shadowOf(it).lastLoadedUrl }
}
