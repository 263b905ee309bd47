package shell

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartRun
import start.StartTest
import testsupport.JobRun

/**
 * Open a link: with the program started to its home, a link of the app's scheme resolves to the
 * manifest's link entry (LinkDispatcherActivity), which closes at once, and the screen the link names
 * opens with what the backend holds for it: a product, a category's listing, a search, an order; a link
 * that the parser doesn't know brings the home to the front; the deals page.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun eachLinkOpensTheScreenItNames() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val homeTexts = StartTest.homeTexts("category-circle")
        StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(homeTexts) },
            timeoutMs = 60_000
        )
        val order = JsonParser.parseString(JobRun.get("orders/ae01/en/order-history")).asJsonObject
            .getAsJsonArray("orders")[0].asJsonObject.get("code").asString
        val site = "shopmart://www.shopmart.example/ae01/en/"

        assertOpens(site + "fresh-milk-full-fat-1l/p/100001", "ProductDetailActivity", "Fresh Milk Full Fat 1L")
        assertOpens(site + "c/F1610000", "CategoryProductListingActivity", "Fresh Milk Full Fat 1L")
        assertOpens(site + "v4/search?keyword=headphones", "SearchProductListingActivity", "Wireless Headphones")
        assertOpens(site + "orders/$order", "MyOrdersActivityV3", order)
        assertOpens(site + "gift-cards", "HomeActivityV2", homeTexts[0])
        assertOpens(site + "deals", "DealsActivity", "Weekend deals")
    }

    /** Opens [link] as the system does (a VIEW intent that the manifest resolves), then waits for [screen] showing [text]. */
    private fun assertOpens(link: String, screen: String, text: String) {
        val app = RuntimeEnvironment.getApplication()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        val entry = app.packageManager.resolveActivity(view, 0)?.activityInfo
        assertEquals("LinkDispatcherActivity", entry?.name?.substringAfterLast('.'))
        val dispatcher = JobRun.launch(view.setClassName(entry!!.packageName, entry.name))
        assertTrue(dispatcher.isFinishing)
        val shown: Activity = JobRun.runUntil(dispatcher, 30_000) {
            it.javaClass.simpleName == screen && JobRun.texts(it).contains(text)
        }
        assertEquals(link, screen, shown.javaClass.simpleName)
        assertTrue("$link: ${JobRun.texts(shown)}", JobRun.texts(shown).contains(text))
    }
}
