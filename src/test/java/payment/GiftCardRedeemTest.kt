/*
 * Creates Sara's wallet at the backend, launches the wallet screen and drives its Compose UI
 * through ComposeInput into the gift card activity. An unknown number must show the form's error;
 * a known one shows its balance and, once redeemed, the activity finishes with RESULT_OK. Both
 * sides are then checked at the backend, and the activity's result is handed back to the wallet by
 * hand before its new balance is checked.
 */
package payment

import android.app.Activity
import app.common.image.IntentRouter
import com.google.gson.JsonParser
import com.teldatec.features.payment.giftcard.view.activity.GiftCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * A gift card redeemed from the wallet (IntentRouter's screen 31) of a country that supports gift cards:
 * "Redeem a gift card" opens the gift card screen; its number is validated and shows the card's balance,
 * which "Redeem to wallet" moves into the wallet at the backend; the wallet then shows the new balance.
 */
@RunWith(RobolectricTestRunner::class)
class GiftCardRedeemTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aGiftCardsBalanceIsRedeemedIntoTheWallet() {
        JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        // The wallet is created through the backend endpoint, not the UI, before the wallet screen
        // opens.
        JobRun.request("POST", "wallet/ae01/en/create", "{}")
        IntentRouter.launchScreen(31, RuntimeEnvironment.getApplication())
        val wallet = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Redeem a gift card") }
        assertTrue(ComposeInput.tap(wallet, "Redeem a gift card"))
        // The wait is tied to the wallet, but its condition names GiftCardActivity, so the
        // returned activity is the one the tap started.
        val giftCard = JobRun.runUntil(wallet) { it is GiftCardActivity && ComposeInput.texts(it).contains("Check balance") }

        // an unknown number shows the form's error
        ComposeInput.type(giftCard, "600000000000000000009999")
        // A condition that is never true just runs the app for 200 ms, letting the typed number
        // settle before the tap.
        JobRun.runUntil(giftCard, 200) { false }
        assertTrue(ComposeInput.tap(giftCard, "Check balance"))
        JobRun.runUntil(giftCard) { ComposeInput.texts(it).contains("This gift card can't be used. Check its number.") }
        assertTrue(ComposeInput.texts(giftCard).contains("This gift card can't be used. Check its number."))

        ComposeInput.type(giftCard, "600000000000000000001500")
        JobRun.runUntil(giftCard, 200) { false }
        assertTrue(ComposeInput.tap(giftCard, "Check balance"))
        JobRun.runUntil(giftCard) { ComposeInput.texts(it).contains("Redeem to wallet") }
        assertTrue(ComposeInput.texts(giftCard).containsAll(listOf("Gift card 600000000000000000001500", "Balance 150.00")))
        assertTrue(ComposeInput.tap(giftCard, "Redeem to wallet"))
        JobRun.runUntil(giftCard) { it.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(giftCard).resultCode)

        val summary = JsonParser.parseString(JobRun.get("wallet/ae01/en/wallet")).asJsonObject
        // Redeeming moves the balance: the card showed 150.00, the wallet now holds 150.0 (within
        // 0.001) and the card, validated again, holds 0.0.
        assertEquals(150.0, summary.get("balance").asDouble, 0.001)
        val card = JobRun.request("POST", "v1/wallet/ae01/en/validate", "{\"cardNumber\": \"600000000000000000001500\"}")
        assertEquals(0.0, JsonParser.parseString(card).asJsonObject.get("balance").asDouble, 0.001)
        // Robolectric does not deliver the finished activity's result by itself, so its code and
        // intent are passed to the wallet here.
        shadowOf(wallet).receiveResult(giftCard.intent, shadowOf(giftCard).resultCode, shadowOf(giftCard).resultIntent)
        // The wallet shows the backend's 150.0 with its currency and two decimals.
        JobRun.runUntil(wallet) { ComposeInput.texts(it).contains("AED 150.00") }
        assertTrue(ComposeInput.texts(wallet).containsAll(listOf("AED 150.00", "Your gift card's balance is in your wallet.")))
    }
}
