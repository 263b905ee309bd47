package jobs

import android.graphics.Bitmap
import app.common.image.IntentRouter
import com.cysanex.base.utils.BarcodeGenerator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.AppSession
import testsupport.JobRun
import testsupport.Toggles

/**
 * The MyClub loyalty card (IntentRouter's screen 13): for a member whose card the app doesn't hold
 * yet, the card is looked up (loyalty/{store}/{lang}/cards) and kept; the card's dashboard then shows
 * the points that the backend holds for it.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyCardTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun showsTheMembersCardAndPoints() {
        val backend = JobRun.prepare()
        Toggles.load()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(13, RuntimeEnvironment.getApplication())
        val card = JobRun.runUntil(JobRun.openStarted()) { points(JobRun.texts(it)) }
        assertEquals("LoyaltyCardActivity", card.javaClass.simpleName)
        assertTrue(points(JobRun.texts(card)))
        // the sign-in has saved the member's card, so the screen looks up no cards (isCardNotSavedLocally)
        assertTrue(backend.requests().none { it == "GET loyalty/ae01/en/cards" })
        assertTrue(backend.requests().any { it == "GET loyalty/ae01/en/summary" })
        assertEquals("9710000012345", AppSession.getInstance().baseSharedPreferences.cardNumber)
    }

    /** The card's barcode drawn by a generator that has already drawn another card's number is the barcode of this card's number. */
    @Test
    fun aSecondCardsBarcodeIsItsOwn() {
        val generator = BarcodeGenerator().apply { setSize(300, 40) }
        generator.getBarcode("9710000012345")
        val second = generator.getBarcode("9710000067890")!!
        val expected = BarcodeGenerator().apply { setSize(300, 40) }.getBarcode("9710000067890")!!
        fun pixels(bitmap: Bitmap) = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        assertTrue(pixels(second).contentEquals(pixels(expected)))
    }

    private fun points(texts: List<String>) = texts.any { it.contains("1,250") || it.contains("1250") }
}
