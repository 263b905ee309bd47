/*
 * Opens the content card activity, as a signed-in customer, with the two extras the notification
 * settings link carries, and works the marketing row's switch. The row is found among the
 * RecyclerView's laid-out children by its name and clicked. The test then waits for the PUT and
 * reads the backend's stored settings back to see the change kept.
 */
package jobs

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.braze.view.activity.ContentCardActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun

/**
 * Notification settings: the notification center opened by the "notification-settings" link (the extras
 * DeepLinkParser puts for it) shows the customer's settings from the backend; turning marketing
 * notifications on is kept by the backend.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {

    @Test
    fun turnOnMarketingNotifications() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        // Without these extras the same activity opens on the cards list, as ContentCardsTest
        // shows.
        val intent = Intent(RuntimeEnvironment.getApplication(), ContentCardActivity::class.java)
            .putExtra("deeplink_enable", true).putExtra("deeplink_notification_control", true)
        val screen = JobRun.runUntil(JobRun.launch(intent)) { JobRun.texts(it).contains("marketing") }
        assertTrue(JobRun.texts(screen).containsAll(listOf("myOrders", "marketing", "account")))

        val list = screen.findViewById<RecyclerView>(R.id.recy_notification_list)
        // Only children currently laid out are searched, and first throws if no marketing row is
        // among them.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.notification_name).text == "marketing" }
        val switch = row.findViewById<CompoundButton>(R.id.notification_switch)
        // The switch starts off, so the click turns it on.
        assertTrue(!switch.isChecked)
        switch.performClick()
        // The PUT's path ends with the setting's id, ns-marketing.
        JobRun.runUntil(screen) { backend.requests().contains("PUT notification-settings/ns-marketing") }
        // The match is on literal serialized text, so it depends on field order and on there being
        // no spaces.
        assertTrue(JobRun.get("notification-settings").contains("\"id\":\"ns-marketing\",\"name\":\"marketing\",\"isEnabled\":true,\"value\":true"))
        // The switch is re-read after the backend update and must still be checked.
        assertTrue(row.findViewById<View>(R.id.notification_switch).let { (it as CompoundButton).isChecked })
    }
}
