/*
 * Fetches a category tree for a uid from the CMS service, stores it in the local database and
 * exposes it through a single-shot LiveData. Both fetch methods skip the call when offline or when
 * the current uid is already in loadedUids. They also drop a result whose uid no longer matches
 * the current one, so setUidAndParentId must be called first. A successful result goes through
 * markLevelThree, is written under the key uid + store ID + language, and is then published to
 * categoriesData. getResultFromDb reads the same key to show cached data.
 */
package cms.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.service.CmsCategoryService
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.jalladex.persistence.data.cms.categories.CategoriesRepository
import com.jalladex.persistence.data.cms.categories.feed.CategoriesEntity
import com.jalladex.persistence.data.cms.categories.model.CategoryBody
import com.cysanex.base.model.data.Resource
import com.cysanex.base.model.data.Status
import com.cysanex.base.utils.AppConstants
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.HexUtils
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.distinctUntilChanged
import session.AppSession
import network.NetworkUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryViewModel @Inject constructor(
        application: Application,
        private val cmsService: CmsCategoryService,
        private val categoriesRepository: CategoriesRepository,
        private val baseSharedPreferences: BaseSharedPreferences
) : BaseViewModel(application) {
    /**
     * uid and parentId are shared by every in-flight request; results are checked against uid when
     * they arrive, and parentId is read only later, in markLevelThree.
     */
    private var uid: String = ""
    private var parentId: String? = ""
    private val categoriesData = SingleLiveEvent<CategoriesEntity>()
    /**
     * Holds the uids whose fetch succeeded; it is never cleared here, so later fetches for such a
     * uid are skipped unless a caller edits the list returned by getLoadedUids.
     */
    private val loadedUids: ArrayList<String> = arrayListOf()

    /**
     * Unlike fetchCategoriesByUid, this does not require a non-empty uid; the uid only guards
     * caching and staleness, while the request sends the categories list in the body.
     */
    fun fetchCategoriesById(categories: List<String>) {


        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {

            if (!loadedUids.contains(uid)) {
                // Captured so a reply that arrives after setUidAndParentId has switched to another
                // uid is discarded rather than handled as the new uid's data.
                val requestUid = uid
                launchNetworkJob({
                    cmsService.postCategories(baseSharedPreferences.tryToGetStoreID(),
                            baseSharedPreferences.getCurrentLanguage(),
                            AppConstants.BasicMode.getMode(), HexUtils.getAreaCodeOrLocation(getApplication(),
                            baseSharedPreferences.getAreaCode(),
                            baseSharedPreferences.getLatitude(),
                            baseSharedPreferences.getLongitude(),
                            false), CategoryBody(categories))

                }, {

                    if (requestUid == uid) {
                        handleResource(it)
                        // Recorded only after a successful result, so later calls for this uid
                        // skip the network.
                        if (it.status == Status.SUCCESS) loadedUids.add(uid)
                    }
                })
            }
        }


    }

    fun fetchCategoriesByUid() {


        if (NetworkUtils.isNetworkAvailable(AppSession.getContext()) && uid.isNotEmpty()) {

            if (!loadedUids.contains(uid)) {
                val requestUid = uid
                launchNetworkJob({
                    cmsService.getCategories(baseSharedPreferences.tryToGetStoreID(),
                            baseSharedPreferences.getCurrentLanguage(),
                            HexUtils.getAreaCodeOrLocation(getApplication(),
                                    baseSharedPreferences.getAreaCode(),
                                    baseSharedPreferences.getLatitude(),
                                    baseSharedPreferences.getLongitude(),
                                    false), uid)

                }, {
                    if (requestUid == uid) {
                        handleResource(it)
                        if (it.status == Status.SUCCESS) loadedUids.add(uid)
                    }

                })
            }
        }


    }

    private fun handleResource(resource: Resource<CmsCategories>) {
        when (resource.status) {
            Status.SUCCESS -> saveInDatabase(resource.data)
            else -> {
            }
        }
    }

    fun getCategories(): LiveData<CategoriesEntity> = categoriesData.distinctUntilChanged()

    fun getResultFromDb() {
        cancelParentJob()
        launchDatabaseJob({
            // Uses the same key that saveInDatabase writes, e.g. uid "42", store "7" and language
            // "en" give "427en".
            categoriesRepository.getCmsComponent(uid + baseSharedPreferences.tryToGetStoreID() + baseSharedPreferences.getCurrentLanguage())
        }, {
            categoriesData.setValue(it)
        })
    }


    private fun saveInDatabase(response: CmsCategories?) {
        // Copied before launchJob so the entity key keeps the uid current at the time of the
        // result, even if uid changes while the job runs.
        val savedUid = uid
        launchJob {
            response?.let {

                val categories = markLevelThree(it)
                val categoriesEntity = CategoriesEntity(savedUid
                        + baseSharedPreferences.tryToGetStoreID()
                        + baseSharedPreferences.getCurrentLanguage(),
                        categories?.name,
                        categories?.linkUrl,
                        categories?.categoryList)

                // The insert runs on Dispatchers.IO, and the entity is published only after the
                // insert completes.
                withContext(Dispatchers.IO) { categoriesRepository.insertCmsComponent(
                        categoriesEntity) }

                categoriesData.setValue(categoriesEntity)

            }
        }
    }

    // Flags each top-level subcategory that has at least one third-level subcategory
    private fun markLevelThree(categories: CmsCategories?): CmsCategories? {

        // Runs only when parentId is exactly "0", and it mutates the passed object in place.
        // Example: top-level A has children B (no children) and C (children D and E), so A gets
        // hasLevelThree = true and checking stops at C; an item with no level-two list keeps its
        // flag unchanged.
        if (parentId == "0" && categories != null) {
            categories.subCategories?.let { list ->

                for (i in list.indices) {

                    val level2 = list[i].subCategories

                    level2?.let { level2List ->

                        for (j in level2List.indices) {
                            val level2At = level2List[j]
                            if (!level2At.subCategories.isNullOrEmpty()) {
                                list[i].hasLevelThree = true
                                break
                            }
                        }
                    }
                }
            }


        }


        return categories
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter which uids the fetch
     * methods skip.
     */
    fun getLoadedUids(): ArrayList<String> {
        return loadedUids
    }

    fun setUidAndParentId(uid: String, parentId: String?) {
        this.parentId = parentId
        this.uid = uid
    }
}
