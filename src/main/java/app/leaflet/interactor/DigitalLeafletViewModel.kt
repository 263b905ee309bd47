/*
 * Loads digital leaflet data from the leaflet API and publishes the result through a single-shot
 * live event. It also starts leaflet downloads with the system DownloadManager, and opens leaflet
 * links or a category product listing, logging an analytics event for each download, link or
 * product listing. loadLeaflets checks connectivity, resolves an area code or location and passes
 * the call to execute; onLeafletResponse then maps the wrapper status onto leafletLiveData.
 * downloadLeaflet shares the downloadInProgress flag with a Handler callback it posts, and that
 * callback clears the flag two seconds later.
 */
package app.leaflet.interactor

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.Toast
import app.ui.util.LocalizedStrings
import api.LeafletApi
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.digitalleaflet.Leaflet
import com.jalladex.carrefouruae.data.model.digitalleaflet.LeafletLabel
import com.jalladex.carrefouruae.data.model.digitalleaflet.LeafletResponse
import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.LocationUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import leaflet.LeafletAnalytics
import network.NetworkUtils
import display.DisplayUtils
import java.io.File

class DigitalLeafletViewModel(application: Application,
                              schedulerProvider: SchedulerProvider,
                              private val digitalLeafletService: LeafletApi,
                              ) : CoroutineBaseViewModel(application, schedulerProvider) {

    /**
     * Set to true when a request is enqueued and cleared by a delayed callback, so calls arriving
     * before a pending callback fires enqueue nothing.
     */
    private var downloadInProgress: Boolean = false
    private val application: Application = application
    private val analyticsTracker = LeafletAnalytics(application.getApplicationContext())

    /**
     * Carries success or error wrappers, or null when the device is offline or a response has no
     * status, so observers must handle null as a no-data case.
     */
    val leafletLiveData = SingleLiveEvent<DataWrapper<LeafletResponse>?>()

    /**
     * process leaflet api response
     */
    private fun onLeafletResponse(dataWrapper: DataWrapper<LeafletResponse>) {
        // state 1 is success, state 2 is error; other states are ignored
        if (dataWrapper.status != null) when (dataWrapper.status!!.currentState) {
            1 -> leafletLiveData.setValue(dataWrapper.success(dataWrapper.data))
            2 -> leafletLiveData.setValue(dataWrapper.error(dataWrapper.message))
            else -> {}
        }
        else {
            // A missing status is reported the same way as the offline path in loadLeaflets.
            leafletLiveData.value = null
        }
    }

    /**
     * Download leaflet
     * @param context
     * @param leafletTitle
     * @param leafletURL
     */
    @Throws(IllegalArgumentException::class)
    fun downloadLeaflet(context: Context,
                        leafletTitle: String,
                        leafletURL: String,
                        isUserLogin: String,
                        language: String,
                        downloadFolderLocation: Uri?) {

        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the main thread.
        val handler = Handler()
        if (!downloadInProgress) {
            val uri = Uri.parse(leafletURL.trim().toString())
            if (uri.getScheme() == null || !uri.getScheme()!!.startsWith("http") && !uri.getScheme()!!.startsWith("https")) {
                throw IllegalArgumentException()
            }
            Toast.makeText(context, LocalizedStrings.getLocalizedString(context, R.string.leaflet_download), Toast.LENGTH_SHORT).show()
            val downloadManager = application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadRequest = DownloadManager.Request(uri)
            downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            downloadRequest.setTitle(leafletTitle)
            downloadRequest.setDescription(leafletTitle)
            downloadRequest.setVisibleInDownloadsUi(true)
            downloadRequest.allowScanningByMediaScanner()
            downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            if (downloadFolderLocation != null) downloadRequest.setDestinationUri(Uri.parse(downloadFolderLocation.toString()+File.separator+leafletURL.substringAfterLast("/")))
            downloadInProgress = true
            downloadManager.enqueue(downloadRequest)

            analyticsTracker.trackLeafletDownloaded("/digital_leaflet", "digital_leaflet", isUserLogin, language)
        }
        // Posted on every call, including ignored ones, so the flag clears when the earliest
        // pending callback fires.
        handler.postDelayed({ downloadInProgress = false }, 2000)
    }

    /**
     * load digital leaflets
     */
    fun loadLeaflets(storeId: String,lang: String,pageId: String,fields: String,areaCode: String, latitude: String, longitude: String) {
        // Offline, null is posted at once and the API is never called.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            leafletLiveData.setValue(null)
        } else {
            // The resolved area code or location string becomes the last argument of getHomepage.
            val areaCodeOrLocation = LocationUtils.getAreaCodeOrLocation(getApplication(),areaCode,latitude,longitude,false)
            val response = digitalLeafletService.getHomepage(storeId,lang,pageId,fields,areaCodeOrLocation);
            // Results reach observers only through onLeafletResponse and leafletLiveData.
            execute(true, response) { dataWrapper ->
                onLeafletResponse(
                    dataWrapper
                )
            }
        }
    }

    fun openLeafletUrl(leafletURL: String, context: Context, isUserLogin: String, language: String){
        DisplayUtils.openUrl(context, leafletURL)
        analyticsTracker.trackLeafletShared("/digital_leaflet", "digital_leaflet", isUserLogin, language)
    }

    fun openCategoryProducts(categoryId: String, context: Context, leaflet: Leaflet,leafletlable:LeafletLabel, isUserLogin: String, language: String){
        val intent = Intent(application,CategoryProductListingActivity::class.java)
        // Keeps only the part after the last slash, e.g. "/c/F1600000" becomes "F1600000"; an id
        // with no slash passes unchanged.
        intent.putExtra("categoryId", categoryId.substringAfterLast("/"))
        intent.putExtra("digital_leaflet", true)
        intent.putExtra("isPotentialPromotional", true)
        intent.putExtra("leaflet", leaflet)
        intent.putExtra("leaflet_lable", leafletlable)
        context.startActivity(intent)
        // Analytics is recorded after startActivity returns, so it is skipped if starting the
        // activity throws.
        analyticsTracker.trackShowProducts(isUserLogin, language)
    }
}
