package address

import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import app.cityselect.SelectCityAndAreaFragment
import com.jalladex.carrefouruae.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession
import start.StartRun
import start.StartTest
import testsupport.ComposeInput
import testsupport.JobRun

/**
 * Choosing a city and an area where the store has no map addresses: the home header's tap opens the
 * city and area sheet with the backend's delivery areas; the confirmed area becomes the delivery area
 * (its code is what the home page is fetched for again) and the header shows "area, city".
 */
@RunWith(RobolectricTestRunner::class)
class CityAreaChoiceTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun theChosenAreaIsWhereTheHomeDelivers() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val area = "Downtown Dubai, Dubai"
        val home = StartRun.startToHome(
            isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(StartTest.homeTexts("category-circle") + area) },
            timeoutMs = 60_000
        )
        assertTrue(ComposeInput.tap(home, area))
        StartRun.idle()
        val sheet = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SelectCityAndAreaFragment>().single()
        val view = sheet.requireView()
        val cities = view.findViewById<Spinner>(R.id.city_spinner)
        JobRun.runUntil(home) { cities.adapter?.count == 2 }
        assertTrue(backend.requests().contains("GET stores/ae01/en/deliveryAreas"))
        assertEquals("Dubai", cities.adapter.getItem(0))
        cities.setSelection(0)
        val areas = view.findViewById<Spinner>(R.id.area_spinner)
        JobRun.runUntil(home) { areas.adapter?.count == 2 }
        assertEquals("Dubai Marina", areas.adapter.getItem(1))
        areas.setSelection(1)
        StartRun.idle()

        val before = backend.requests().size
        view.findViewById<android.view.View>(R.id.confirm_button).performClick()
        val chosen = "Dubai Marina, Dubai"
        JobRun.runUntil(home) { StartRun.texts(it).contains(chosen) && backend.requests().drop(before).any { r -> r.contains("page-structures") } }
        assertTrue(StartRun.texts(home).toString(), StartRun.texts(home).contains(chosen))
        assertEquals("DXB-02", AppSession.getInstance().baseSharedPreferences.getAreaCode())
        // the home is fetched again for the chosen area
        assertTrue(backend.requests().drop(before).toString(), backend.requests().drop(before).any { it.contains("page-structures") })
    }
}
