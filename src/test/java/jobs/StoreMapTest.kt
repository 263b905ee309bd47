package jobs

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.common.image.IntentRouter
import app.instore.map.InstoreComposeHuaweiMap
import app.mapsupport.LatLng2
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import start.StartRun
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeInput
import testsupport.JobRun
import testsupport.Toggles

/**
 * Find a store on a map, from Scan & Go's store choice: the stores that the backend has around the
 * customer are listed under the map (the README's map stand-in), and a tapped store opens the map's
 * details, with the store's address and position.
 */
@RunWith(RobolectricTestRunner::class)
class StoreMapTest {

    @After
    fun tearDown() = JobRun.finish()

    @Test
    fun storesNearTheCustomerAreListedAndATappedOneShowsItsDetails() {
        val backend = JobRun.prepare()
        Toggles.load()
        JobRun.countryChosen()
        JobRun.signIn("sara@example.com", "Secret123")
        IntentRouter.launchScreen(32, RuntimeEnvironment.getApplication())
        val hub = JobRun.runUntil(JobRun.openStarted()) { JobRun.texts(it).contains("SCAN AND GO") }
        assertTrue(ComposeInput.tap(hub, "SCAN AND GO"))
        val scan = JobRun.runUntil(hub) { it !== hub && JobRun.texts(it).contains("Select store") }
        assertTrue(ComposeInput.tap(scan, "Select store"))
        JobRun.runUntil(scan) { JobRun.texts(it).contains("City Centre Hypermarket") }
        assertTrue(backend.requests().any { it.startsWith("GET fendemex/getstorekey") })
        assertTrue(ComposeInput.tap(scan, "City Centre Hypermarket"))
        JobRun.runUntil(scan) { JobRun.texts(it).contains("Store location") }
        assertTrue(JobRun.texts(scan).toString(), JobRun.texts(scan).containsAll(listOf("Store location", "City Centre Deira, Dubai", "25.2532, 55.3322")))
    }

    /** The in-store map on a device with Huawei's services: when the stores change, each store has one marker and the camera stays where the customer moved it. */
    @Test
    fun theHuaweiMapKeepsOneMarkerAStoreAndTheCameraWhenTheStoresChange() {
        JobRun.prepare()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val stores = mutableStateOf(listOf(LatLng2(25.2532, 55.3322), LatLng2(25.1181, 55.2006)))
        host.setContent {
            InstoreComposeHuaweiMap(Modifier.size(300.dp), stores.value, host, com.cysanex.base.R.drawable.ic_map_marker, {}, {})
        }
        StartRun.idle()
        var map: HuaweiMap? = null
        JobRun.views(host.window.decorView).filterIsInstance<MapView>().single().getMapAsync { map = it }
        map!!.performDrag(LatLng(25.2, 55.3))
        stores.value = stores.value + LatLng2(24.4539, 54.3773)
        StartRun.idle()
        assertEquals(listOf(0, 1, 2), map!!.markers.map { it.tag })
        assertEquals(listOf(25.2, 55.3), map!!.cameraPosition.target.let { listOf(it.latitude, it.longitude) })
    }
}
