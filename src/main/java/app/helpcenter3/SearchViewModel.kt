/*
 * Runs help center article searches and publishes the results through a SingleLiveEvent that
 * screens read via getSearchResults. search checks connectivity, then builds a searchArticles
 * request from the session language, the selected country's storeId (or an empty string) and the
 * term. It passes the request to the inherited execute, and the callback maps the DataWrapper
 * status to a value. Success posts the wrapper, while an error, a missing status or no network all
 * post null, so observers cannot tell these cases apart.
 */
package app.helpcenter3

import android.app.Application

import androidx.lifecycle.LiveData

import app.country.CountryConfigHelper

import com.jalladex.carrefouruae.data.model.helpcenter.SearchResults
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

import api.HelpCenterApi

import network.NetworkUtils

import session.AppSession

/**
 * Search ViewModel
 *
 * @property helpCenterService [HelpCenterApi]
 * @property searchResults [SingleLiveEvent]<DataWrapper<[SearchResults]>>
 *
 */
class SearchViewModel(application: Application, schedulerProvider: SchedulerProvider,
    private val helpCenterService: HelpCenterApi
) :
    CoroutineBaseViewModel(application, schedulerProvider) {
    private val application: Application = application

    private val searchResults: SingleLiveEvent<DataWrapper<SearchResults>> = SingleLiveEvent()

    /**
     * Get search results
     *
     */
    fun getSearchResults(): LiveData<DataWrapper<SearchResults>> = searchResults

    /**
     * Handle search results loaded from backend
     *
     * @param it search results
     */
    private fun onSearchResultsLoaded(it: DataWrapper<SearchResults>) {
        // 1 = success, 2 = error
        when (it.status?.currentState ?: run {
            // When status is null, the run block posts null and returns from the whole function,
            // so the when only ever sees a real state.
            searchResults.value = null
            return
        }) {
            1 -> searchResults.value = it.success(it.data)
            // Errors drop the message and post null, unlike HelpCenterViewModel2, which forwards
            // it.error.
            2 -> searchResults.value = null
        }
    }

    /**
     * Search help center articles
     *
     */
    fun search(searchTerm: String) {
        // searchTerm is sent as given. Nothing here trims it or rejects an empty term.
        if (NetworkUtils.isNetworkAvailable(application)) {
            val landingPages = helpCenterService.searchArticles(
                AppSession.getInstance().baseSharedPreferences.currentLanguage,
                CountryConfigHelper.getSelectedCountry(application)?.storeId ?: "",
                searchTerm
            )

            execute(true, landingPages) { it -> onSearchResultsLoaded(it) }
        } else {
            searchResults.value = (null)
        }
    }
}
