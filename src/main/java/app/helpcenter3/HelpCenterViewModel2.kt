/*
 * Fetches help center content through HelpCenterApi and publishes each result to LiveData that
 * screens read through the getter methods. Each load method reads the current language from
 * AppSession and, in most calls, the selected country's storeId. It builds a request, hands it to
 * the inherited execute, and gives a callback that branches on the DataWrapper's
 * status.currentState. Home page, article and detail results go to SingleLiveEvent holders.
 * Contact info, top articles, section title and the two counts go to MutableLiveData holders that
 * keep their last value. Page loaders post null when offline and when status is missing, so
 * observers must treat null as no data.
 */
package app.helpcenter3

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.country.CountryConfigHelper

import com.jalladex.carrefouruae.data.model.helpcenter.Article
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsInfo
import com.jalladex.carrefouruae.data.model.helpcenter.CountResponse
import com.jalladex.carrefouruae.data.model.helpcenter.HelpCenterDetailInfo
import com.jalladex.carrefouruae.data.model.helpcenter.HelpCenterHomePage
import com.jalladex.carrefouruae.data.model.helpcenter.TopArticles
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

import api.HelpCenterApi

import network.NetworkUtils

import session.AppSession

/**
 * View model for help center features
 *
 * @constructor
 * Create new help center view model
 *
 * @param helpCenterService [HelpCenterApi]
 *
 */
class HelpCenterViewModel2(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val helpCenterService: HelpCenterApi
) : CoroutineBaseViewModel(application, schedulerProvider) {
    /**
     * Kept as a field because the country lookup and network check need a Context on each call.
     * The constructor parameter alone is not a property.
     */
    private val application: Application = application

    private val homePageData: SingleLiveEvent<DataWrapper<HelpCenterHomePage>> = SingleLiveEvent()
    private val detailInfoData: SingleLiveEvent<DataWrapper<HelpCenterDetailInfo>> =
        SingleLiveEvent()
    private val articleData: SingleLiveEvent<DataWrapper<Article>> = SingleLiveEvent()
    /**
     * Contact info and top articles are filled only from a successful home page whose matching
     * field is non-null. A null field leaves the previous value in place.
     */
    private val contactUsInfo: MutableLiveData<ContactUsInfo> = MutableLiveData()
    private val topArticles: MutableLiveData<TopArticles> = MutableLiveData()
    /**
     * Written by setSectionTitle, and by loadArticle when a successful article carries a
     * sectionTitle.
     */
    private val sectionTitle: MutableLiveData<String> = MutableLiveData()
    private val loadingFlag: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * The two counts are set from updateCount responses in loadFeedbackCount and loadRatingCount.
     * They go back to null on an error or a missing status.
     */
    private val feedbackCount: MutableLiveData<CountResponse> = MutableLiveData()
    private val ratingCount: MutableLiveData<CountResponse> = MutableLiveData()

    val loading: LiveData<Boolean> get() = loadingFlag

    /**
     * Each getter returns a private holder typed as LiveData, so callers can observe the value but
     * not post to it.
     */
    fun getHomePage(): LiveData<DataWrapper<HelpCenterHomePage>> = homePageData

    fun getContactUsInfo(): LiveData<ContactUsInfo> = contactUsInfo

    fun getTopArticles(): LiveData<TopArticles> = topArticles

    fun getDetailInfo(): LiveData<DataWrapper<HelpCenterDetailInfo>> = detailInfoData

    fun getArticle(): LiveData<DataWrapper<Article>> = articleData

    fun getFeedbackCount(): LiveData<CountResponse> = feedbackCount

    fun getRatingCount(): LiveData<CountResponse> = ratingCount

    fun getSectionTitle(): LiveData<String> = sectionTitle

    /**
     * Load home page
     *
     */
    fun loadHomePage() {
        // storeId falls back to an empty string when no country is selected, so the request is
        // still built.
        val selectedCountry = CountryConfigHelper.getSelectedCountry(application)
        // The request is built before the network check, so it is created even when offline and
        // then left unused.
        val getHomePage = helpCenterService.getLandingPages(
            AppSession.getInstance().baseSharedPreferences.currentLanguage, selectedCountry?.storeId ?: ""
        )

        // Both conditions must hold. A null request from getLandingPages is handled the same as
        // being offline.
        if (NetworkUtils.isNetworkAvailable(application) && getHomePage != null) {
            execute(true, getHomePage) {
                // A missing status posts null rather than an error wrapper, so observers cannot
                // tell it apart from offline.
                if (it.status == null) {
                    this.homePageData.value = null
                    return@execute
                }
                // 1 = success, 2 = error
                when (it.status.currentState) {
                    // The whole wrapper is re-posted, then contact info and top articles are split
                    // into their own holders.
                    1 -> {
                        this.homePageData.value = (it.success(it.data))
                        val contactInfo = it.data.contactUsInfo
                        if (contactInfo != null) this.contactUsInfo.value = (contactInfo)
                        val topArticles = it.data.topArticles
                        if (topArticles != null) this.topArticles.value = (topArticles)
                    }

                    // Any currentState other than 1 or 2 matches no branch, so nothing is posted.
                    2 -> {
                        this.homePageData.value = (it.error(it.message))
                    }
                }
            }
        } else {
            this.homePageData.value = (null)
        }
    }

    /**
     * Set section title
     *
     */
    fun setSectionTitle(title: String) {
        sectionTitle.value = (title)
    }

    /**
     * Track a count interaction without observing the result
     *
     */
    fun trackCount(type: String, articleId: Int) {
        // No network check is made here. The empty callback ignores the response, while
        // loadRatingCount and loadFeedbackCount send the same request and keep the result.
        val selectedCountry = CountryConfigHelper.getSelectedCountry(application)
        val count = helpCenterService.updateCount(
            AppSession.getInstance().baseSharedPreferences.currentLanguage, selectedCountry?.storeId ?: "", type, articleId
        )

        execute(false, count) { /* No action needed */ }
    }

    /**
     * Load article by ID
     *
     */
    fun loadArticle(articleId: Int) {
        // Unlike the other requests, this one sends no storeId, only the language and the article
        // id.
        if (NetworkUtils.isNetworkAvailable(application)) {
            val article = helpCenterService.getArticle(
                AppSession.getInstance().baseSharedPreferences.currentLanguage, articleId
            )

            execute(true, article) {
                if (it.status == null) {
                    this.articleData.value = null
                    return@execute
                }
                when (it.status.currentState) {
                    1 -> {
                        // A success counts only when data has at least one component. Null data or
                        // an empty components list posts null, the same as being offline.
                        if (it.data?.components?.isNotEmpty() == true) {
                            // sectionTitle is set before articleData, so its observers are
                            // notified first. A null title leaves the previous one in place.
                            it.data?.sectionTitle?.let { title ->
                                this.sectionTitle.value = (title)
                            }
                            this.articleData.value = (it.success(it.data))
                        } else {
                            this.articleData.value = (null)
                        }
                    }

                    2 -> {
                        this.articleData.value = (it.error(it.message))
                    }
                }
            }
        } else {
            articleData.value = (null)
        }
    }

    /**
     * Only the data is posted, not the wrapper, so an error becomes null and its message is not
     * passed on.
     */
    private fun onFeedbackCountLoaded(it: DataWrapper<CountResponse>) {
        if (it.status == null) {
            feedbackCount.value = null
            return
        }
        when (it.status.currentState) {
            1 -> {
                feedbackCount.value = it.data
            }

            2 -> {
                feedbackCount.value = null
            }
        }
    }

    /**
     * Uses the same mapping as onFeedbackCountLoaded, but writes ratingCount instead.
     */
    private fun onRatingCountLoaded(it: DataWrapper<CountResponse>) {
        if (it.status == null) {
            ratingCount.value = null
            return
        }
        when (it.status.currentState) {
            1 -> {
                ratingCount.value = it.data
            }

            2 -> {
                ratingCount.value = null
            }
        }
    }

    /**
     * Unlike the count handlers, this keeps the wrapper, so errors reach observers together with
     * their message.
     */
    private fun onDetailInfoLoaded(it: DataWrapper<HelpCenterDetailInfo>) {
        if (it.status == null) {
            detailInfoData.value = null
            return
        }
        when (it.status.currentState) {
            1 -> {
                detailInfoData.value = it.success(it.data)
            }

            2 -> {
                detailInfoData.value = it.error(it.message)
            }
        }
    }

    /**
     * Offline posts null without building a request. type is passed through unchecked; id must be
     * numeric (toInt throws otherwise).
     */
    fun loadDetailInfo(type: String, id: String) {
        if (NetworkUtils.isNetworkAvailable(application)) {
            val selectedCountry = CountryConfigHelper.getSelectedCountry(application)
            val landingPages = helpCenterService.getHelpCenterDetail(
                AppSession.getInstance().baseSharedPreferences.currentLanguage, selectedCountry?.storeId
                    ?: "", type, id.toInt()
            )

            // The result goes through onDetailInfoLoaded, which posts null when status is missing.
            execute(true, landingPages) { it -> onDetailInfoLoaded(it) }
        } else {
            detailInfoData.value = (null)
        }
    }

    /**
     * Sends the same updateCount request as trackCount and loadFeedbackCount, with no network
     * check. Only the holder that receives the response differs.
     */
    fun loadRatingCount(type: String, articleId: Int) {
        val selectedCountry = CountryConfigHelper.getSelectedCountry(application)
        val updateCount = helpCenterService.updateCount(
            AppSession.getInstance().baseSharedPreferences.currentLanguage, selectedCountry?.storeId ?: "", type, articleId
        )

        execute(false, updateCount) { it -> onRatingCountLoaded(it) }
    }

    /**
     * Looks up the country inline and builds the same request as loadRatingCount, but the result
     * goes to feedbackCount.
     */
    fun loadFeedbackCount(type: String, articleId: Int) {
        val count = helpCenterService.updateCount(
            AppSession.getInstance().baseSharedPreferences.currentLanguage,
            CountryConfigHelper.getSelectedCountry(application)?.storeId ?: "",
            type,
            articleId
        )

        execute(false, count) { it -> onFeedbackCountLoaded(it) }
    }
}
