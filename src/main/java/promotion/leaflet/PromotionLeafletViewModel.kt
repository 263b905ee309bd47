/*
 * Turns the leaflet page response into one list of section headers and leaflet entries, and drives
 * the PDF download for the chosen entry. fetchPromotionLeaflet passes the API call and
 * handleDataWrapper to the base execute. On success the response is serialized back to JSON,
 * parsed on the io scheduler and posted to promotionListState on the ui scheduler. selectPromotion
 * has to run before downloadPromotion, which reads the lateinit selection. Failures go to
 * errorState, noNetworkState or noDownloadUrlState, while an empty or unparseable list is posted
 * as an Error UiState.
 */
package promotion.leaflet

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import com.jalladex.carrefouruae.feature.promotion.model.PromotionModel
import com.jalladex.persistence.data.promotion.Promotion
import com.jalladex.persistence.data.promotion.PromotionDetail
import com.jalladex.persistence.data.promotion.PromotionResponse
import com.jalladex.persistence.data.promotion.PromotionURLDetails
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils as StringHelper
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.google.gson.Gson
import network.NetworkUtils
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeSet
import promotion.api.PromotionApi
import display.DisplayUtils

/**
 * View model for the promotion leaflet screen. Loads the leaflet promotions, keeps the selected
 * promotion and downloads its PDF.
 */
class PromotionLeafletViewModel(
    application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val promotionService: PromotionApi,
    private val sharedPreferences: BaseSharedPreferences
) : CoroutineBaseViewModel(application, schedulerProvider) {

    /**
     * Guards downloadPromotion against repeated calls: it is set when a request is enqueued and
     * cleared downloadResetDelayMs later, and calls made in that window do nothing.
     */
    private var downloadInProgress: Boolean = false
    /**
     * Set only by selectPromotion; reading it before that call throws
     * UninitializedPropertyAccessException, so downloadPromotion needs a prior selection.
     */
    private lateinit var promotionItemSelected: PromotionModel.PromotionDetail

    /**
     * Receives Loading from handleLoading, then either Error or Success carrying the
     * header-and-entry list from parsePromotionList.
     */
    private val promotionListState: SingleLiveEvent<UiState<List<PromotionModel>>> = SingleLiveEvent()
    val promotionListStateValue: SingleLiveEvent<UiState<List<PromotionModel>>>
        get() = promotionListState

    val promotionDetailState: SingleLiveEvent<PromotionModel.PromotionDetail> = SingleLiveEvent()
    val promotionSelectedState: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val titleState: SingleLiveEvent<String> = SingleLiveEvent()
    val promotionListStateValueForTitle: SingleLiveEvent<String>
        get() = titleState

    private val app: Application = application
    val downloadStartedState: SingleLiveEvent<Boolean> = SingleLiveEvent()

    private val gson = Gson()
    private val downloadResetDelayMs = 2000
    /**
     * Posted true by handleError; promotionListState is left unchanged in that case.
     */
    val errorState: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val noNetworkState: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val noDownloadUrlState: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Load the promotion json list
     */
    private fun loadPromotionsFromJson(promotionListJson: String) {
        // Parses on the io scheduler and delivers on the ui scheduler. An empty result is posted
        // as Error, and that includes the empty list returned when parsing throws.
        val disposable = Observable
            .just(promotionListJson!!)
            .subscribeOn(schedulerProvider.io())
            .map { promotionChildJson: String -> parsePromotionList(promotionChildJson) }
            .observeOn(schedulerProvider.ui())
            .subscribe { promotionItems: List<PromotionModel> ->
                if (promotionItems.isNullOrEmpty()) {
                    promotionListState.postValue(UiState.Error())
                } else {
                    promotionListState.postValue(UiState.Success(promotionItems))
                }
            }
        disposeOnClear(disposable)
    }

    /**
     * Parse the promotion list from json to array list.
     */
    private fun parsePromotionList(promotionChildJson: String): List<PromotionModel> {
        // Groups entries by their position field in ascending order, and each group opens with a
        // header titled after its first entry. Example: A(position 3), B(1), C(3) give [header(B
        // title), B, header(A title), A, C]. Any exception yields an empty list.
        try {
            val promotionResponse = gson.fromJson(promotionChildJson, PromotionResponse::class.java)
            if (promotionResponse.componentList == null || promotionResponse.componentList.isEmpty()) return arrayListOf()

            // The sorted set fixes the output order by position, because HashMap iteration order
            // is not sorted.
            val componentSet: TreeSet<Int> = TreeSet()
            val promotionComponentMap: HashMap<Int, ArrayList<PromotionModel>> = HashMap()
            for (promotion in promotionResponse.componentList) {
                val promotionChild = promotion.toPromotionDetail()
                val promotionHeader = PromotionModel.PromotionHeader(StringHelper.getNonNullString(promotionChild.title))
                if (!promotionComponentMap.containsKey(promotion.position)) {
                    componentSet.add(promotion.position)
                    promotionComponentMap[promotion.position] = arrayListOf<PromotionModel>(promotionHeader)
                }
                var promotionChildNodes = promotionComponentMap[promotion.position]
                if (promotionChildNodes == null) promotionChildNodes = ArrayList()
                // Appends the entry after the header and any earlier entries at the same position;
                // the remove and put then store that same list back under its key.
                promotionChildNodes.add(promotionChild)
                promotionComponentMap.remove(promotion.position)
                promotionComponentMap[promotion.position] = promotionChildNodes
            }

            val promotions = ArrayList<PromotionModel>()
            val iteratorPromotions: Iterator<Int> = componentSet.iterator()
            while (iteratorPromotions.hasNext()) {
                var positionPromotions = promotionComponentMap[iteratorPromotions.next()]
                if (positionPromotions == null)
                    positionPromotions = ArrayList()
                promotions.addAll(positionPromotions)
            }
            return promotions

        } catch (e: Exception) {
            // Malformed JSON or any other failure falls through to the empty list below.
            e.printStackTrace()
        }
        return arrayListOf()
    }

    /**
     * Convert promotion item to promotion child item
     */
    private fun Promotion.toPromotionDetail(): PromotionModel.PromotionDetail {
        // nameLoc and subtitle each hold a JSON object. nameLoc supplies the label, validity and
        // title, subtitle supplies the iPaper URL, page count and PDF URL, and the image URL comes
        // from mediaData.
        try {
            val promotionDetails = gson.fromJson(this.nameLoc, PromotionDetail::class.java)
            val promotionURLDetails = Gson().fromJson(this.subtitle, PromotionURLDetails::class.java)

            return PromotionModel.PromotionDetail(
                label = promotionDetails.label,
                validity = promotionDetails.validity,
                title = promotionDetails.title,
                iPaperUrl = promotionURLDetails.iPaperUrl,
                totalPageCount = promotionURLDetails.totalPageCount,
                pdfUrl = promotionURLDetails.pdfUrl,
                imageUrl = this.mediaData?.url
            )
        } catch (ignored: Exception) { ignored.printStackTrace() }

        // Reached when either parse throws; the entry becomes a default-constructed detail, and
        // the rest of the list is still built.
        return PromotionModel.PromotionDetail()
    }

    /**
     * Passes the wrapper to switchState together with the loading, success and error handlers, in
     * that order.
     */
    private fun handleDataWrapper(dataWrapper: DataWrapper<*>) {
        switchState(
            dataWrapper,
            ::handleLoading,
            ::handleSuccess,
            ::handleError
        )
    }

    private fun handleLoading(dataWrapper: DataWrapper<*>) {
        promotionListState.postValue(UiState.Loading())
    }

    private fun handleSuccess(dataWrapper: DataWrapper<*>) {
        // A null response, or a null or empty componentList, is posted as Error without parsing.
        // Otherwise the response is turned back into JSON and sent through loadPromotionsFromJson.
        val promotionResponse = dataWrapper.data as PromotionResponse?
        if (promotionResponse?.componentList == null || promotionResponse.componentList.isEmpty()) {
            promotionListState.postValue(UiState.Error())
        } else {
            val json = gson.toJson(dataWrapper.data)
            loadPromotionsFromJson(json)
        }
    }

    private fun handleError(dataWrapper: DataWrapper<*>) {
        errorState.postValue(true)
    }

    /**
     * Published promotion detail to listener
     */
    fun publishPromotionDetail(promotionItem: PromotionModel.PromotionDetail) {
        promotionDetailState.postValue(promotionItem)
    }

    fun openPromotionLink(context: Context, pdfUrl: String?) {
        DisplayUtils.openUrl(context, pdfUrl)
    }

    /**
     * Setter for title
     */
    fun setTitle(label: String?) {
        // A null label is posted as an empty string.
        titleState.postValue(label ?: "")
    }

    /**
     * Download Promotion to selected folder
     */
    fun downloadPromotion(openDirectory: Uri?) {
        // Does nothing while an earlier download is still inside its reset window. If the
        // selection has no PDF URL, it posts noDownloadUrlState instead of enqueuing a request.
        val handler = Handler()
        if (!downloadInProgress) {
            if (promotionItemSelected.pdfUrl != null) {
                downloadStartedState.postValue(true)
                val downloadManager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                val downloadUri = Uri.parse(promotionItemSelected.pdfUrl)
                val request = DownloadManager.Request(downloadUri).apply {
                    setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                    setTitle(StringHelper.getNonNullString(promotionItemSelected.title))
                    setDescription(StringHelper.getNonNullString(promotionItemSelected.title))
                    setVisibleInDownloadsUi(true)
                    allowScanningByMediaScanner()
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // The file name is the text after the last slash of pdfUrl, appended to the
                    // chosen directory's URI string; a pdfUrl ending in files/leaflet.pdf is saved
                    // there as leaflet.pdf.
                    setDestinationUri(Uri.parse(openDirectory.toString() + File.separator + promotionItemSelected.pdfUrl?.substringAfterLast("/")))
                }

                // The flag is set before enqueue and cleared on the handler's looper after 2000
                // ms, whether or not the download has finished.
                downloadInProgress = true
                downloadManager.enqueue(request)
                handler.postDelayed({ downloadInProgress = false }, downloadResetDelayMs.toLong())
            } else {
                noDownloadUrlState.postValue(true)
            }
        }
    }

    /**
     * handler for promotion item selection
     */
    fun selectPromotion(promotionItem: PromotionModel.PromotionDetail) {
        // Stores the item for a later downloadPromotion call and signals the selection through
        // promotionSelectedState.
        promotionItemSelected = promotionItem
        promotionSelectedState.postValue(true)
    }

    fun fetchPromotionLeaflet(){
        // Without a network connection no request is made and only noNetworkState is posted.
        if (NetworkUtils.isNetworkAvailable(getApplication<Application>())) {
            // Requests the leaflet page for the stored store ID, language and area code or
            // location; the constant page identifier and mode strings are passed as given.
            execute(
                true,
                promotionService.getHomepage(
                    sharedPreferences.tryToGetStoreID(),
                    sharedPreferences.getCurrentLanguage(),
                    "mafpromotionleafletpage",
                    "FULL",
                    StringUtils.getAreaCodeOrLocation(
                        getApplication(),
                        sharedPreferences.getAreaCode(),
                        sharedPreferences.getLatitude(),
                        sharedPreferences.getLongitude(),
                        false)
                ),
                ::handleDataWrapper
            )
        } else {
            noNetworkState.postValue(true)
        }
    }

}
