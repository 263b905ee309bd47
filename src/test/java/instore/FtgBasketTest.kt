package instore

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import app.common.image.IntentRouter
import app.ftg.cart.FtgSharedViewModel
import app.di.SharedViewModelProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import start.StartRun
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Food-To-Go (IntentRouter's screen 26): past the onboarding, "Get started" lists the kitchens near the
 * customer; choosing one creates a basket at the backend and opens the store's home; "View all" lists its
 * dishes, and "+" adds one: the backend's basket holds the dish and the screen shows the basket's total.
 */
@RunWith(RobolectricTestRunner::class)
class FtgBasketTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun chooseAStoreAndAddADish() {
        val backend = JobRun.prepare()
        val before = backend.requests().size
        val basketId = addADish().second
        val basket = JobRun.request("POST", "mftg/createbasket", "{\"basketId\": \"$basketId\"}")
        assertTrue(basket, basket.contains("\"itemBarcode\":\"7001\""))
        assertEquals(listOf("POST mftg/createbasket", "POST mftg/additem"),
            backend.requests().drop(before).filter { it.startsWith("POST mftg/") }.take(2))
    }

    @Test
    fun viewAllListsEveryDish() {
        JobRun.prepare()
        val texts = JobRun.texts(viewAll())
        assertTrue(texts.toString(), texts.containsAll(listOf("Chicken biryani", "Vegetable curry", "Club sandwich", "Fresh orange juice")))
    }

    /** The store's home shows the popular items row, which the backend sends as a product list known by its uid PopularItems. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun theHomeShowsThePopularItems() {
        JobRun.prepare()
        val screen = JobRun.runUntil(home()) { JobRun.texts(it).contains("Popular items") }
        assertTrue(JobRun.texts(screen).toString(), JobRun.texts(screen).contains("Popular items"))
    }

    /** From the program's start, the signed-in customer near the Mall Hypermarket chooses it and adds a dish: the store's screen and its basket id. */
    fun addADish(): Pair<android.app.Activity, String> {
        var screen = viewAll()
        // the first row's "+" (Chicken biryani's); ComposeInput.tap takes the last
        val plus = ComposeInput.nodes(screen).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == "+" } == true } }
        assertTrue(plus.config[SemanticsActions.OnClick].action!!.invoke())
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Total 24.50") }
        assertTrue(JobRun.texts(screen).contains("Total 24.50"))
        @Suppress("UNCHECKED_CAST")
        val basketId = ((screen as SharedViewModelProvider<FtgSharedViewModel>).provideSharedViewModel()).getCartInfo().cartId
        return screen to basketId
    }

    /** From the program's start, the signed-in customer near the Mall Hypermarket chooses it and opens "View all": the store's dishes. */
    fun viewAll(): android.app.Activity {
        val screen = home()
        assertTrue(StartRun.tapText(screen.window.decorView, "View all"))
        return JobRun.runUntil(screen) { JobRun.texts(it).contains("Chicken biryani") }
    }

    /** From the program's start, the signed-in customer near the Mall Hypermarket chooses it: the store's home. */
    fun home(): android.app.Activity {
        testsupport.Toggles.load()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        IntentRouter.launchScreen(26, app)
        var screen = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("Next") }
        repeat(2) { ComposeInput.tap(screen, "Next"); screen = JobRun.runUntil(screen, 3_000) { false } }
        ComposeInput.tap(screen, "Start")
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Get started") }
        assertTrue(ComposeInput.tap(screen, "Get started"))
        screen = JobRun.runUntil(screen, 2_000) { false }
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 24.4539; longitude = 54.3773; time = System.currentTimeMillis()
        })
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("Mall Hypermarket") }
        assertTrue(ComposeInput.tap(screen, "Mall Hypermarket"))
        screen = JobRun.runUntil(screen) { JobRun.texts(it).contains("View all") }
        assertTrue(JobRun.texts(screen).contains("Mall Hypermarket"))
        return screen
    }
}
