/*
 * Opens the wallet screen for a signed-in customer who has a wallet, reads the info text for
 * automatic refunds and turns the refunds switch on. The switch is found each time as the first
 * toggleable semantics node, so its state is read fresh after every change. Turning it on must
 * send a PATCH to the backend and leave the switch On. Reopening the screen then checks that the
 * shown state comes from the backend.
 */
package payment

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.common.image.IntentRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * The wallet (IntentRouter's screen 31) of a customer who has one: the info action explains the
 * automatic refunds, and the switch turns them on at the backend; the wallet opened again shows them on.
 */
@RunWith(RobolectricTestRunner::class)
class WalletAutoRefundTest {

    @Test
    fun turnOnTheAutomaticRefundsToTheWallet() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        // The wallet must exist before the screen opens, because the screen is waited on by its
        // automatic refunds text.
        JobRun.request("POST", "wallet/ae01/en/create", "{}")
        IntentRouter.launchScreen(31, RuntimeEnvironment.getApplication())
        val screen = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Automatic refunds to wallet") }

        // Taps the node whose text is "i", the info action.
        assertTrue(ComposeInput.tap(screen, "i"))
        val info = JobRun.runUntil(screen) { ComposeInput.texts(it).any { t -> t.startsWith("Refunds of your orders") } }
        assertTrue(ComposeInput.texts(info).contains("Refunds of your orders are paid into your wallet while automatic refunds are on."))

        // Returns the first toggleable node on the given activity, by default the first wallet
        // screen; it is looked up on each call so every read sees the current state.
        fun switch(page: Activity = screen) = ComposeInput.nodes(page).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        // The switch starts Off for a newly created wallet.
        assertEquals(ToggleableState.Off, switch().config[SemanticsProperties.ToggleableState])
        switch().config[SemanticsActions.OnClick].action?.invoke()
        // Waits for both the PATCH and the switch showing On, so neither the request alone nor a
        // local toggle alone ends the wait.
        JobRun.runUntil(screen) { backend.requests().contains("PATCH wallet/ae01/en/toggleAutoRefund") && switch().config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        assertTrue(backend.requests().contains("PATCH wallet/ae01/en/toggleAutoRefund"))
        assertEquals(ToggleableState.On, switch().config[SemanticsProperties.ToggleableState])

        // opened again, the wallet shows the switch as the backend holds it
        IntentRouter.launchScreen(31, RuntimeEnvironment.getApplication())
        // Waits on the new activity until its own switch also reads On.
        val again = JobRun.runUntil(JobRun.openStarted()) { ComposeInput.texts(it).contains("Automatic refunds to wallet") && switch(it).config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        assertEquals(ToggleableState.On, switch(again).config[SemanticsProperties.ToggleableState])
    }
}
