/*
 * Loads one CMS category through CmsCategoryService and publishes its sub-categories, cut to a
 * count from country config, as LiveData for the error page. The fragment first sets the category
 * id through resolveCategoryId and updateCategoryId, then calls fetchCategories. Each Resource
 * that the network job delivers updates either the category list or a loading flag. The id is
 * plain mutable state that is read when the request is built.
 */
package app.errorpage

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.country.CountryConfigHelper
import app.service.CmsCategoryService
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.cysanex.base.model.data.Resource
import com.cysanex.base.model.data.Status
import session.AppSession
import com.cysanex.base.utils.BaseSharedPreferences
import logging.Logger
import network.NetworkUtils
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.BaseViewModel
import javax.inject.Inject

class ErrorPageViewModel @Inject constructor(
    application: Application,
    private val cmsService: CmsCategoryService,
    private val baseSharedPreferences: BaseSharedPreferences
) : BaseViewModel(application) {
    private val categoriesState = MutableLiveData<List<CmsCategories?>?>()
    private val loadingStateLiveData: MutableLiveData<Boolean?> = MutableLiveData(false)
    /**
     * Empty until updateCategoryId runs; fetchCategories sends whatever value it holds at call
     * time.
     */
    private var categoryId: String = ""

    /**
     * LOADING sets the flag; SUCCESS clears it only when data is present; ERROR logs and clears
     * it. A SUCCESS with null data leaves both LiveData values unchanged.
     */
    private fun handleResource(resource: Resource<CmsCategories?>) {
        when (resource.status) {
            Status.SUCCESS -> {
                resource.data?.let {
                    publishSubCategories(it)
                    loadingStateLiveData.value = false
                }
            }

            Status.ERROR -> {
                Logger.error("error in fetching top categories")
                loadingStateLiveData.value = false
            }

            Status.LOADING -> loadingStateLiveData.value = true
        }
    }

    /**
     * Null entries are kept and take keeps the first N in order: for example, 8 sub-categories
     * with a count of 6 publish the first 6, and a missing subCategories list publishes an empty
     * list.
     */
    fun publishSubCategories(list: CmsCategories) {
        val subCategories: MutableList<CmsCategories?> = ArrayList()
        list.subCategories?.forEach {
            subCategories.add(it)
        }
        val truncatedList = subCategories.take(CountryConfigHelper.getTopCategory404Count())
        categoriesState.value = truncatedList
    }

    fun fetchCategories() {
        // With no network, nothing is requested and no LiveData changes, so the fragment's
        // observer never fires.
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext()))
            launchNetworkJob({
                cmsService.getCategories(
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.currentLanguage,
                    StringUtils2.getAreaCodeOrLocation(
                        getApplication<Application>(),
                        baseSharedPreferences.countryCode,
                        baseSharedPreferences.areaCode,
                        baseSharedPreferences.location,
                        false
                    ),
                    categoryId
                )
            }) {
                handleResource(it)
            }
    }

    /**
     * A configured 404 category id wins after trimming; otherwise the currency picks a default,
     * where a match with lbpcurrency (ignoring case) gives the non-food id and any other currency
     * gives the food id.
     */
    fun resolveCategoryId(selectedCurrency: String, lbpcurrency: String): String? {
        val defaultNonFoodCatId = "nonfood_category"
        val defaultFoodCatId = "F1600000"
        return if (CountryConfigHelper.getTopCategory404Id() != null) {
            StringUtils.trimOrEmpty(CountryConfigHelper.getTopCategory404Id())!!
        } else if (selectedCurrency.equals(other = lbpcurrency, ignoreCase = true)) {
            defaultNonFoodCatId
        } else {
            defaultFoodCatId
        }
    }

    fun getCategories(): LiveData<List<CmsCategories?>?> {
        return categoriesState
    }


    fun getLoadingState(): LiveData<Boolean?> {
        return loadingStateLiveData
    }

    fun updateCategoryId(uid: String) {
        categoryId = uid
    }

}
