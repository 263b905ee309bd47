/*
 * Tests creating a list from the wishlists screen, which is opened by IntentRouter number 27 from
 * the application context. The screen is picked up as the started activity. The "create new" tap
 * leads to a name field, and the "add own items" tap confirms it. The new list's page must then
 * replace the screen, and the backend must hold exactly one list, marked default.
 */
package jobs

import app.common.image.IntentRouter
import com.google.gson.JsonParser
import com.jalladex.carrefouruae.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Wishlists: a signed-in customer opens the wishlists (IntentRouter's screen 27), creates a list of
 * her own items; the backend holds it as her default list and the new list's page opens with it.
 */
@RunWith(RobolectricTestRunner::class)
class WishlistTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun createAWishlistFromTheWishlistsScreen() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val app = RuntimeEnvironment.getApplication()
        IntentRouter.launchScreen(27, app)
        // Waits until the "create new" label shows, which proves the screen has loaded.
        val lists = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains(app.getString(R.string.wishlist_create_new)) }
        assertTrue(ComposeInput.tap(lists, app.getString(R.string.wishlist_create_new)))
        JobRun.runUntil(lists) { ComposeInput.texts(it).contains(app.getString(R.string.wishlist_add_own_items)) }
        assertTrue(ComposeInput.type(lists, "Weekly shop"))
        // A never-met condition waits 2 s so the typed name settles before the confirming tap.
        JobRun.runUntil(lists, 2_000) { false }
        assertTrue(ComposeInput.tap(lists, app.getString(R.string.wishlist_add_own_items)))

        // The it !== lists check waits for a different activity than the lists screen; "(0)" means
        // the new list holds no products.
        val page = JobRun.runUntil(lists) { it !== lists && ComposeInput.texts(it).contains("Weekly shop (0)") }
        assertEquals("WishlistDetailActivityV2", page.javaClass.simpleName)
        val held = JsonParser.parseString(JobRun.get("wishlist/getLists")).asJsonObject.getAsJsonArray("data")
        assertEquals(1, held.size())
        assertEquals("Weekly shop", held[0].asJsonObject.get("listName").asString)
        // isDefault is true even though nothing in the steps asked for a default.
        assertTrue(held[0].asJsonObject.get("isDefault").asBoolean)
    }
}
