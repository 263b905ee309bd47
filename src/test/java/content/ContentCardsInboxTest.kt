package content

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.braze.view.fragment.NotificationFilterFragment
import android.view.ViewGroup
import android.widget.TextView
import app.common.image.IntentRouter
import app.contentcards2.ContentCardsManager
import com.braze.enums.CardKey
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.CaptionedImageCard
import com.cysanex.base.helper.core.BrazeController
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartRun
import android.content.Intent
import org.robolectric.annotation.Config
import testsupport.JobRun

/**
 * The notification centre's content cards (the signed-in customer's More menu row, ContentCardActivity):
 * the cards the app holds show with their texts, newest first; a tapped card opens its link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ContentCardsInboxTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theInboxShowsTheCardsAndATappedCardOpensItsLink() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val app = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis() / 1000
        testsupport.Toggles.load()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(4, app)
        val more = JobRun.runUntil(JobRun.openStarted()) { find(it.window.decorView, "Notification center") != null }
        find(more.window.decorView, "Notification center")!!.performClick()
        val opening = JobRun.runUntil(more) { it !== more }
        JobRun.runUntil(opening, 500) { false }
        // Braze's content-card sync (its servers) can't be had here: two cards reach the app as Braze
        // hands them to ContentCardsManager's subscriber, which sorts them with its handler and holds them
        val cards = listOf(
            card("card-1", "Fresh week", "20% off fruit and vegetables", "c/F1610000", now - 86_400),
            card("card-2", "Headphones deal", "Wireless headphones at AED 99", "v4/search?keyword=headphones", now),
        )
        BrazeController.contentCardList.onNext(ContentCardsManager.getHandler()!!.handleCardUpdate(ContentCardsUpdatedEvent(cards, null, now, false)))
        val inbox = JobRun.runUntil(opening) { JobRun.texts(it).contains("Fresh week") }
        assertEquals("ContentCardActivity", inbox.javaClass.simpleName)
        val shown = JobRun.texts(inbox)
        assertTrue(shown.toString(), shown.containsAll(listOf("Fresh week", "20% off fruit and vegetables", "Headphones deal", "Wireless headphones at AED 99")))
        assertTrue(shown.indexOf("Headphones deal") < shown.indexOf("Fresh week")) // newest first

        // The sort sheet's "Oldest first" turns the order; a search narrows the cards to those that hold it
        inbox.findViewById<View>(R.id.imgBtnSort).performClick()
        StartRun.idle()
        val sheet = (inbox as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NotificationFilterFragment>().single()
        assertTrue(StartRun.tapText(sheet.dialog!!.window!!.decorView, "Oldest first"))
        val oldestFirst = { t: List<String> -> t.indexOf("Fresh week") in 0 until t.indexOf("Headphones deal") }
        assertTrue(JobRun.texts(JobRun.runUntil(inbox) { oldestFirst(JobRun.texts(it)) }).let(oldestFirst))
        val search = (inbox as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.single().requireView().findViewById<SearchView>(R.id.searchViewWidget)
        search.setQuery("headphones", false)
        val found = JobRun.texts(JobRun.runUntil(inbox) { !JobRun.texts(it).contains("Fresh week") })
        assertTrue(found.toString(), !found.contains("Fresh week") && found.contains("Wireless headphones at AED 99"))
        search.setQuery("", false)
        assertTrue(JobRun.texts(JobRun.runUntil(inbox) { oldestFirst(JobRun.texts(it)) }).let(oldestFirst))

        find(inbox.window.decorView, "Fresh week")!!.performClick()
        StartRun.idle()
        // Braze's link handler sends the card's link out as a VIEW intent; the system resolves it to the app's link entry
        val link = shadowOf(inbox).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals("shopmart://www.shopmart.example/ae01/en/c/F1610000", link?.dataString)
        val entry = app.packageManager.resolveActivity(Intent(link).setPackage(app.packageName), 0)!!.activityInfo
        val dispatcher = JobRun.launch(Intent(link).setClassName(entry.packageName, entry.name))
        val opened = JobRun.runUntil(dispatcher, 30_000) { it.javaClass.simpleName == "CategoryProductListingActivity" && JobRun.texts(it).contains("Fresh Milk Full Fat 1L") }
        assertEquals("CategoryProductListingActivity", opened.javaClass.simpleName)
        assertTrue(backend.requests().any { it.startsWith("GET categories/ae01/en/categories/F1610000") })
    }

    /** A captioned-image content card, read by Braze from its serialized form, linking to the app's page [path]. */
    private fun card(id: String, title: String, description: String, path: String, created: Long) = CaptionedImageCard(JSONObject()
        .put("id", id).put("tp", "captioned_image").put("ca", created).put("ea", -1).put("tt", title).put("ds", description)
        .put("i", "http://127.0.0.1/media/$id.png").put("u", "shopmart://www.shopmart.example/ae01/en/$path").put("dm", "")
        .put("v", false).put("cl", false).put("p", false).put("db", true).put("r", false).put("t", false).put("uw", false)
        .put("e", JSONObject()).put("ar", 1.5), CardKey.Provider(true))

    /** The clickable view that holds the text [label] (the More menu's first row, the inbox's cards). */
    private fun find(view: View, label: String): View? {
        if (view is TextView && view.text.endsWith(label)) {
            var clickable: View = view
            while (!clickable.isClickable && clickable.parent is View) clickable = clickable.parent as View
            return clickable
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label)?.let { return it }
        return null
    }
}
