package jobs

import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.jalladex.carrefouruae.titaniumfeatures.R
import androidx.fragment.app.FragmentActivity
import com.jalladex.carrefouruae.titaniumfeatures.data.services.FileDownloadIntentService
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdf.PromotionPdfListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartRun
import start.StartTest
import testsupport.JobRun
import java.io.File

/**
 * A promotion's leaflet PDF, from a leaflet link on the home (the digital leaflets are off): the store's
 * leaflets that the backend lists show in their sheet; a tapped one opens the PDF viewer, which saves the
 * backend's PDF in Downloads (the download service, run as the system would) to open it.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionPdfTest {

    @After
    fun freshProcess() = JobRun.finish()

    @Test
    fun aLeafletsPdfIsSavedAndOpened() {
        val backend = JobRun.prepare()
        JobRun.countryChosen()
        val homeTexts = StartTest.homeTexts("category-circle")
        val home = StartRun.startToHome(isHome = { it.javaClass.simpleName == "HomeActivityV2" },
            ready = { StartRun.texts(it).containsAll(homeTexts) }, timeoutMs = 60_000)
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("shopmart://www.shopmart.example/ae01/en/leaflet")).setPackage(app.packageName)
        val entry = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        JobRun.launch(link.setClassName(entry.packageName, entry.name))
        fun sheet() = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PromotionPdfListFragment>().firstOrNull()
        JobRun.runUntil(home) { sheet()?.view != null }
        assertTrue(backend.requests().contains("GET loyalty/ae01/en/promotions"))
        assertTrue(StartRun.tapText(sheet()!!.requireView().findViewById(R.id.pdf_list), "Ramadan Promotion"))
        val viewer = JobRun.runUntil(home) { it.javaClass.simpleName == "PdfViewerActivity" && shadowOf(app).peekNextStartedService() != null }
        assertTrue(JobRun.texts(viewer).toString(), JobRun.texts(viewer).contains("Ramadan Promotion"))
        // the download service, run as the system would; the viewer's page render that its last progress
        // broadcast starts is left out: Robolectric has no PdfRenderer (README)
        val service = Robolectric.buildIntentService(FileDownloadIntentService::class.java).create().get()
        FileDownloadIntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, shadowOf(app).nextStartedService)
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ramadan.pdf")
        assertEquals(JobRun.get("promotion-pdfs/ae01/ramadan.pdf"), saved.readText())
        assertTrue(backend.requests().contains("GET promotion-pdfs/ae01/ramadan.pdf"))
    }
}
