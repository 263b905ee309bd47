/*
 * Loads the child components of one page, identified by the uid given to setIdentifiers, from a
 * local cache or from the remote page service. A network result goes into a subject, and that
 * subject reaches the UI only through the chain built by observeComponents. The chain sets
 * view-holder types by position, lets the subclass decorate the list, caches any non-empty list
 * and posts it to LiveData. An empty or failed response publishes an empty list, deletes the cache
 * entry and posts true to loadingState. setIdentifiers must run before the cache calls, because an
 * empty uid makes them return early.
 */
package com.cysanex.base.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import logging.Logger
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsByIdResponse
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.jalladex.persistence.data.cms.components.feed.ComponentsFeedEntity
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils2
import session.AppSession
import io.reactivex.rxjava3.subjects.PublishSubject
import network.NetworkUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.service.PageComponentService
import app.analytics3.TrackingParamsProvider
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import app.analytics7.AnalyticsTracker

/**
 * Base ViewModel for view models that manage a list of [PageChildComponent]s fetched from CMS.
 *
 * Responsibilities:
 * - Fetch page components from the local repository (cached data)
 * - Fetch page components from the CMS API (fresh data)
 * - Cache responses in the local repository
 * - Expose components via LiveData for UI consumption
 *
 * Subclasses must implement [resolveViewHolderType] and [decorateComponents]
 * to provide view-holder mapping and component decoration logic.
 */
abstract class BaseComponentViewModel(
    application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val componentsRepository: ComponentsRepository,
    private val pageComponentService: PageComponentService,
    private val baseSharedPreferences: BaseSharedPreferences
) : CoroutineBaseViewModel(application, schedulerProvider) {

    /**
     * This class only ever posts true here, and only on the empty-result and error paths.
     */
    val loadingState = ObservableData<Boolean>()

    /**
     * Both network results and publishComponents feed this subject, so lists from either source
     * take the same decoration, caching and posting steps.
     */
    private val pageChildComponentsSubject = PublishSubject.create<List<PageChildComponent>>()
    /**
     * Receives decorated non-empty lists from the chain, and also raw cached lists from
     * fetchFromDb, which may be null.
     */
    val pageChildComponentsLiveData = MutableLiveData<List<PageChildComponent>>()

    var selectedComponent: PageComponent? = null
    /**
     * Forms part of the cache key and is the id sent to the service; while it is empty, the
     * database calls do nothing.
     */
    var uid = ""
        private set
    var extraParam: String? = null
        private set

    // --- Abstract methods for subclass customization ---

    abstract fun resolveViewHolderType(position: Int): Int
    /**
     * Runs on a background thread, both in the chain and in fetchFromDb, so an implementation must
     * not touch views.
     */
    abstract fun decorateComponents(components: List<PageChildComponent>): List<PageChildComponent>

    // --- Public API ---

    fun publishComponents(pageChildComponents: List<PageChildComponent>) {
        pageChildComponentsSubject.onNext(pageChildComponents)
    }

    fun insertInDb(pageChildComponents: List<PageChildComponent>) {
        if (StringUtils2.isEmpty(uid)) return
        // The key is built when the coroutine runs, so the entry is stored under the language
        // current at that moment.
        ioScope.launch {
            withContext(ioScope.coroutineContext) {
                componentsRepository.insertComponents(
                    ComponentsFeedEntity(buildCacheKey(), pageChildComponents)
                )
            }
        }
    }

    fun observeComponents() {
        // A list equal to the previous one is dropped here, so a repeated empty list is not
        // processed again. The subject is subscribed at once (a subject keeps nothing for a later
        // subscriber, so a list published right after this call must find it subscribed).
        val disposable = pageChildComponentsSubject
            .distinctUntilChanged()
            .observeOn(schedulerProvider.io())
            .map(object : Function<List<PageChildComponent>, List<PageChildComponent>> {
                override fun apply(pageChildComponents: List<PageChildComponent>): List<PageChildComponent> {
                    // Items are changed in place, so for a list of three the items get
                    // resolveViewHolderType(0), (1) and (2), and the same objects go on down the
                    // chain.
                    pageChildComponents.forEachIndexed { index, pageChildComponent ->
                        pageChildComponent.viewHolderType = resolveViewHolderType(index)
                    }
                    return pageChildComponents
                }
            })
            .map(object : Function<List<PageChildComponent>, List<PageChildComponent>> {
                override fun apply(pageChildComponents: List<PageChildComponent>): List<PageChildComponent> {
                    // Decoration runs after the types are set, so a decorator that reorders items
                    // keeps each item's type from its original index.
                    return decorateComponents(pageChildComponents)
                }
            })
            .map(object : Function<List<PageChildComponent>, List<PageChildComponent>> {
                override fun apply(pageChildComponents: List<PageChildComponent>): List<PageChildComponent> {
                    // Empty lists come from the empty and error paths; they are neither cached
                    // here nor posted below, so the UI keeps its last list.
                    if (pageChildComponents.isNotEmpty()) {
                        this@BaseComponentViewModel.insertInDb(pageChildComponents)
                    }
                    return pageChildComponents
                }
            })
            .subscribe(
                object : Consumer<List<PageChildComponent>> {
                    override fun accept(pageChildComponents: List<PageChildComponent>) {
                        if (pageChildComponents.isNotEmpty()) {
                            pageChildComponentsLiveData.postValue(pageChildComponents)
                        }
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        // An error ends the Rx subscription, so later lists pushed into the
                        // subject reach no one until observeComponents is called again.
                        Logger.d(throwable)
                        if (FeatureToggleHelperImp.isFeatureSupported("common.new_relic_cms_event.enabled")) {
                            AnalyticsTracker.trackCmsError(
                                "response_parsing_error",
                                throwable.message,
                                uid,
                                null,
                                TrackingParamsProvider.getTrackingParams()
                            )
                        }
                    }
                }
            )
        // Held by the container that CoroutineBaseViewModel clears in onCleared.
        disposable.disposeOnCleared()
    }

    fun setIdentifiers(uid: String, extraParam: String?) {
        this.uid = uid
        // Null and empty both become an empty string, so extraParam is never null after this call;
        // the cache key does not use it.
        this.extraParam = if (extraParam != null && extraParam.isNotEmpty()) extraParam else ""
    }

    fun fetchFromDb(notify: Boolean = false) {
        if (StringUtils2.isEmpty(uid)) return
        ioScope.launch {
            val feedEntity = componentsRepository.getComponents(buildCacheKey())
            // With notify set, the cached list first goes through decorateComponents; since its
            // returned list is not used, only changes made to the items themselves carry over.
            if (notify && feedEntity?.pageChildComponents != null) {
                decorateComponents(feedEntity.pageChildComponents)
            }
            // Posts null when no entry exists for the key, so observers of the LiveData must
            // accept null.
            pageChildComponentsLiveData.postValue(feedEntity?.pageChildComponents)
        }
    }

    fun getSharedPreferences(): BaseSharedPreferences = baseSharedPreferences

    fun getLanguage(): String = baseSharedPreferences.getCurrentLanguage()

    fun shouldUseCache(): Boolean = baseSharedPreferences.isCacheEnabled()

    fun loadComponents() {
        // When offline, nothing is requested and loadingState is left unchanged.
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            val lang = baseSharedPreferences.getCurrentLanguage()
            execute(
                true,
                pageComponentService.getPageComponentsById(lang, uid, locationHeaderParams),
                { dataWrapper -> onDataWrapper(dataWrapper) }
            )
        }
    }

    // --- Private helpers ---

    private fun buildCacheKey(): String {
        // Plain concatenation: uid "home", segment "_s_" and language "en" give "home_s_en", so
        // each language has its own entry.
        return uid + baseSharedPreferences.getCacheKeySegment() + baseSharedPreferences.getCurrentLanguage()
    }

    /**
     * Recomputed from the current preferences on every read, so each request carries the latest
     * area code and coordinates.
     */
    private val locationHeaderParams: HashMap<String, String>
        get() = StringUtils2.getAreaCodeOrLocation(
            getApplication(),
            baseSharedPreferences.getAreaCode(),
            baseSharedPreferences.getLatitude(),
            baseSharedPreferences.getLongitude(),
            false
        )

    private fun deleteFromDb() {
        ioScope.launch {
            componentsRepository.deleteComponents(buildCacheKey())
        }
    }

    private fun onDataWrapper(dataWrapper: DataWrapper<*>) {
        switchState(dataWrapper, { response -> ignoreResponse(response) },
            { response -> handleSuccess(response) },
            { response -> handleError(response) })
    }

    private fun ignoreResponse(response: DataWrapper<*>) {
        // Nothing to handle for this state
    }

    private fun handleSuccess(response: DataWrapper<*>) {
        // The cast throws ClassCastException if data is any other type, and only the first
        // component of the response is used.
        if (response.data != null &&
            !(response.data as PageComponentsByIdResponse).components.isEmpty()
        ) {
            val pageComponent = (response.data as PageComponentsByIdResponse).components[0]
            if (!pageComponent.pageChildComponents.isEmpty()) {
                pageChildComponentsSubject.onNext(pageComponent.pageChildComponents)
            } else {
                // If the previous list was also empty, distinctUntilChanged drops this one, but
                // the cache entry is still deleted and loading is still flagged.
                pageChildComponentsSubject.onNext(emptyList())
                deleteFromDb()
                loadingState.postValue(true)
            }
        } else {
            pageChildComponentsSubject.onNext(emptyList())
            deleteFromDb()
            loadingState.postValue(true)
        }
    }

    private fun handleError(response: DataWrapper<*>) {
        pageChildComponentsSubject.onNext(emptyList())
        deleteFromDb()
        loadingState.postValue(true)
        if (FeatureToggleHelperImp.isFeatureSupported("common.new_relic_cms_event.enabled")) {
            // May be null when the wrapper has no error entity or throwable; the event is then
            // tracked with a null message.
            val errorMessage = response.errorEntity?.throwable?.message
            AnalyticsTracker.trackCmsError(
                "api_parsing_error",
                errorMessage,
                uid,
                null,
                TrackingParamsProvider.getTrackingParams()
            )
        }
    }
}
