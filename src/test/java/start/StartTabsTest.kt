package start

import android.app.Activity
import android.view.View
import app.common.image.IntentRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The bottom navigation from the home page: a tap on an item opens its screen (categories, cart,
 * more), as IntentRouter builds it for the item's position.
 */
@RunWith(RobolectricTestRunner::class)
class StartTabsTest {

    @Test
    fun categoriesTabOpensTheCategories() = tapOpens(com.jalladex.carrefouruae.R.id.new_home_action_item, 1)

    @Test
    fun cartTabOpensTheCart() = tapOpens(com.jalladex.carrefouruae.R.id.cart_action_item, 3)

    @Test
    fun moreTabOpensMore() = tapOpens(com.jalladex.carrefouruae.R.id.more_action_item, 4)

    /** From the home page of a returning user, taps the item [itemId]; the screen IntentRouter names [screen] opens. */
    private fun tapOpens(itemId: Int, screen: Int) {
        testsupport.JobRun.finish()
        testsupport.JobRun.prepare()
        testsupport.JobRun.countryChosen()
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(StartTest.homeTexts("category-circle")) },
            timeoutMs = 120_000
        )
        val expected = screenClass(screen)
        home.findViewById<View>(itemId).performClick()
        val opened = testsupport.JobRun.runUntil(home, 30_000) { it.javaClass.name == expected }
        assertEquals(expected, opened.javaClass.name)
    }

    private fun screenClass(screen: Int): String {
        val app = RuntimeEnvironment.getApplication()
        IntentRouter.startScreen(screen, app)
        val intent = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        return intent.component!!.className
    }
}
