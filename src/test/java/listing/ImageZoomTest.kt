package listing

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.productdetails.zoom.PdpBannerZoomActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.JobRun

/**
 * The product page's gallery: a tapped image opens the zoom screen full screen at that image, with
 * every gallery picture of the product (not its thumbnail) as a page; a swipe moves to the other one.
 */
@RunWith(RobolectricTestRunner::class)
class ImageZoomTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aTappedGalleryImageOpensTheZoomScreenAndSwipesToTheNext() {
        JobRun.prepare()
        JobRun.countryChosen()
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "100003")
        val page = JobRun.runUntil(JobRun.launch(intent)) { it.findViewById<View>(R.id.banner_button)?.isShown == true }
        val gallery = page.findViewById<ViewPager>(R.id.pdp_new_banner_viewpager)
        assertEquals(2, gallery.adapter!!.count)
        // the second picture, swiped to and tapped
        gallery.setCurrentItem(1, false)
        gallery.getChildAt(1).findViewById<View>(R.id.banner_button).performClick()

        val zoom = JobRun.runUntil(page) { it is PdpBannerZoomActivity && (it.findViewById<ViewPager>(R.id.view_pager).adapter?.count ?: 0) > 0 }
        assertTrue(zoom.toString(), zoom is PdpBannerZoomActivity)
        val pager = zoom.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(2, pager.adapter!!.count)
        JobRun.runUntil(zoom) { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
        assertTrue(zoom.findViewById<View>(R.id.page_indicator_view).isShown)

        pager.setCurrentItem(0, true)
        JobRun.runUntil(zoom) { pager.currentItem == 0 }
        assertEquals(0, pager.currentItem)
        zoom.findViewById<View>(R.id.close_button).performClick()
        assertTrue(zoom.isFinishing)
    }
}
