package orders

import android.app.Activity
import android.content.Intent
import com.teldatec.features.postorder.substitution.PostOrderSubstitutionActivity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.substitution.fragments.PostOrderSubstitutionMissedChanceFragment
import com.teldatec.features.postorder.substitution.fragments.PostOrderSubstitutionSubmitedFragment
import com.jalladex.carrefouruae.landeria.substitution.view.SubstituteProductView
import android.view.View
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.StartRun
import testsupport.JobRun

/**
 * Answering a substitution request: the screen that a substitution link opens with its token loads
 * the signed-in customer's request of the shipment being picked and shows the order, the item the
 * picker could not find with its replacement options (on a phone's screen, where the list has room
 * below the item).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class PostOrderSubstitutionTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theLinksTokenLoadsTheMissingItemWithItsReplacements() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val before = backend.requests().size
        val intent = Intent(RuntimeEnvironment.getApplication(), PostOrderSubstitutionActivity::class.java)
            .putExtra(PostOrderSubstitutionActivity.getTokenKey(), "SUB-ORD-1002-1")
        val screen: Activity = Robolectric.buildActivity(PostOrderSubstitutionActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline && StartRun.texts(screen).none { it.contains("Low Fat") }) {
            StartRun.idle()
            Thread.sleep(50)
        }
        val texts = StartRun.texts(screen)
        println("substitution screen: $texts")
        println("substitution requests: ${backend.requests().drop(before)}")
        assertTrue(backend.requests().drop(before).contains("GET substitution"))
        assertTrue(texts.any { it.contains("Fresh Milk Full Fat 1L") })
        assertTrue(texts.any { it.contains("Fresh Milk Low Fat 1L") })
        // the header: the order's code and the count of items to replace
        assertTrue(texts.toString(), texts.contains("ORD-1002") && texts.any { it.startsWith("1 ") })
    }

    /**
     * The customer picks the second replacement of the order's one missing item: the choice is only
     * marked and Done is offered; nothing is sent and the screen stays until the customer confirms.
     */
    @Test
    fun aPickedReplacementWaitsForDone() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val intent = Intent(RuntimeEnvironment.getApplication(), PostOrderSubstitutionActivity::class.java)
            .putExtra(PostOrderSubstitutionActivity.getTokenKey(), "SUB-ORD-1002-1")
        val screen = Robolectric.buildActivity(PostOrderSubstitutionActivity::class.java, intent).setup().get()
        JobRun.runUntil(screen) { JobRun.texts(it).any { t -> t.contains("Organic Fresh Milk 1L") } }
        val organic = JobRun.find(screen.window.decorView, SubstituteProductView::class.java) {
            JobRun.allTexts(it).any { t -> t.contains("Organic Fresh Milk 1L") }
        }!!
        organic.performClick()
        JobRun.runUntil(screen, 1_000) { false }
        assertFalse(backend.requests().toString(), backend.requests().contains("POST substitution"))
        fun submitted() = ((screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment is PostOrderSubstitutionSubmitedFragment
        assertFalse(submitted())
        assertTrue(screen.findViewById<View>(R.id.next_button).isEnabled)
    }

    @Test
    fun theMissedChanceScreenIsLeftByBack() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        val intent = Intent(RuntimeEnvironment.getApplication(), PostOrderSubstitutionActivity::class.java)
            .putExtra(PostOrderSubstitutionActivity.getTokenKey(), "SUB-NO-SUCH-REQUEST")
        val screen = Robolectric.buildActivity(PostOrderSubstitutionActivity::class.java, intent).setup().get()
        fun missed() = ((screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment is PostOrderSubstitutionMissedChanceFragment
        JobRun.runUntil(screen) { missed() }
        assertTrue(missed())
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
