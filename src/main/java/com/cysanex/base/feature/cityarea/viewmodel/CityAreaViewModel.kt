/*
 * Loads delivery cities and their areas for address forms. It fetches them from a remote API,
 * caches them as JSON in shared preferences, and has a separate city, zone and area flow for Qatar
 * behind feature toggles. Both fetch methods run their call through execute and pass three
 * callbacks to switchState, which update the loading, data and error LiveData. Lookup methods
 * reload cached JSON into deliveryAreas or deliverAreaQatar, then match a city by trimmed,
 * case-insensitive name. Qatar lookups depend on call order: getCityQatarArray or getZoneArray
 * fills the Qatar city list, and getZoneArray fills the zone list that getAreaListQatar reads.
 */
package com.cysanex.base.feature.cityarea.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import logging.Logger
import app.country.CountryConfigHelper
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cityarea.Area
import com.jalladex.persistence.data.cityarea.AreaFeed
import com.jalladex.persistence.data.cityarea.AreaX
import com.jalladex.persistence.data.cityarea.City
import com.jalladex.persistence.data.cityarea.CityFeed
import com.jalladex.persistence.data.cityarea.Data
import com.jalladex.persistence.data.cityarea.DeliverAreaQatar
import com.jalladex.persistence.data.cityarea.DeliveryArea
import com.jalladex.persistence.data.cityarea.DeliveryAreaResponse
import com.jalladex.persistence.data.cityarea.Zone
import com.cysanex.base.R
import com.cysanex.base.feature.cityarea.remote.DeliverAreaApiQatar
import com.cysanex.base.feature.cityarea.remote.DeliveryAreaApi
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.gson.Gson
import session.AppSession
import language.LanguageProvider

/**
 * Needs an Application that is an AppSession, because both error paths cast getApplication() to it
 * to read the generic error string.
 */
class CityAreaViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val api: DeliveryAreaApi,
    private val apiQatar: DeliverAreaApiQatar
) : RemoteDataViewModel(application, schedulerProvider) {

    private val deliveryAreaLiveData = SingleLiveEvent<Any>()
    private val deliveryAreaLiveQatarData = SingleLiveEvent<Any>()
    private val loadingLiveData = SingleLiveEvent<Any>()
    val errorData = SingleLiveEvent<DataWrapper<BaseResponse<List<DeliveryArea>>>>()
    val errorDataQatar = SingleLiveEvent<DataWrapper<DeliverAreaQatar>>()

    /**
     * In-memory copy of the cached delivery cities. getSelectedCity reads only this field, so
     * callers load it first, as getAreaArray, getAreas and getCityArray do.
     */
    private var deliveryAreas: List<DeliveryArea>? = null
    /**
     * Qatar cities loaded from preferences by getCityQatarArray and getZoneArray.
     * getSelectedCityQatar, and so getAreaList, read it without reloading.
     */
    private var deliverAreaQatar: List<City>? = null
    /**
     * Reading this before setZoneListQatar or getZoneArray has run throws
     * UninitializedPropertyAccessException, since it is lateinit.
     */
    private lateinit var zoneListQatar: List<Zone>
    var qatarZoneList:List<String>? = null

    /**
     * Runs only when one of the two toggles is on; otherwise nothing is fetched and no LiveData
     * changes. The second callback stores response.data as Qatar address JSON and posts the
     * wrapper's data, only when that data is non-null. The third callback posts errorEntity or,
     * without one, the generic error string.
     */
    private fun getCityAreaQatar(){
        if (FeatureToggleHelperImp.isFeatureSupported("qatar_address_fields")
            || FeatureToggleHelperImp.isFeatureSupported("user_defined_city_area")){
            val country = CountryConfigHelper.getCachedCountry()
            val countryCode: String = country?.code ?:""
            val storeID = CountryConfigHelper.getStoredStoreId()
            val apiCall = apiQatar.getDeliverAreasQatar(countryCode, storeID)
            execute(true, apiCall, { dataWrapper ->

                dataWrapper.switchState({
                    loadingLiveData.value = false
                },
                    {
                        loadingLiveData.value = true
                        dataWrapper.data?.let {response ->
                        val responseModel = response.data
                            saveQatarAddressData(response.data)
                        deliveryAreaLiveQatarData.value = dataWrapper.data

                    } },
                    {
                        loadingLiveData.value = true
                        dataWrapper.errorEntity?.let {
                            errorDataQatar.value = dataWrapper.error(dataWrapper.errorEntity!!)
                        } ?: run { errorDataQatar.value = dataWrapper.error((getApplication() as AppSession)
                            .getString(R.string.generic_error_message_text))
                        }
                    })
            })
        }

    }

    /**
     * Parses the stored Qatar JSON into Data. A null parse result makes this return null, and
     * malformed JSON makes Gson throw, which is not caught here.
     */
    private fun getDeliverAreaQatarList(): List<City>? {
        val data = Gson().fromJson(
            AppSession.getInstance().baseSharedPreferences.getDeliverAreaQatarJson(), Data::class.java
        )
        return data?.cities
    }

    private fun getDeliveryAreaList(): List<DeliveryArea>? {
        val data = Gson().fromJson(
            AppSession.getInstance().baseSharedPreferences.getDeliveryAreaJson(), DeliveryAreaResponse::class.java
        )
        return data?.deliveryAreaList
    }

    /**
     * Wraps the list in a fresh DeliveryAreaResponse so the JSON has the shape getDeliveryAreaList
     * parses. Serialisation or save errors are only logged, so callers never see them.
     */
    private fun saveCityAreaData(list: List<DeliveryArea>) {
        val deliveryAreaResponse = DeliveryAreaResponse()
        try {
            val cityArea = Gson().toJson(deliveryAreaResponse.apply { this.deliveryAreaList = list })
            AppSession.getInstance().baseSharedPreferences.saveDeliveryAreaJson(cityArea)
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    /**
     * Uses the same wrapping as saveCityAreaData, with Data holding the cities list.
     */
    private fun saveCityAreaQatarData(list: List<City>) {
        val data = Data()
        try {
            val cityArea = Gson().toJson(data.apply { this.cities = list })
            AppSession.getInstance().baseSharedPreferences.saveCityAreaQatarJson(cityArea)
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    /**
     * Stores the whole Data object from the Qatar response. A null data is serialised by Gson as
     * JSON null.
     */
    private fun saveQatarAddressData(data: Data?) {
        try {
            val addressData = Gson().toJson(data)
            AppSession.getInstance().baseSharedPreferences.saveQatarAddressJson(addressData)
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    fun setZoneListQatar(zoneList: List<Zone>){
        zoneListQatar = zoneList
    }

    /**
     * Reloads deliveryAreas from the cache before matching, so it sees the latest saved list.
     * Areas with null names are skipped, and an unknown city gives an empty list.
     */
    fun getAreaArray(name: String): List<String> {
        val cities = getDeliveryAreaList()
        deliveryAreas = cities
        val areaList: MutableList<String> = ArrayList()
        val selectedCity = getSelectedCity(name)
        selectedCity?.areas?.forEach { area ->
            area.name?.let {
                areaList.add(it)
            }
        }
        return areaList
    }


    /**
     * Unlike getAreaArray, this keeps null area names as empty strings, so the result has one
     * entry per area across all zones of the city. It matches against deliverAreaQatar as last
     * loaded and does not reload it.
     */
    fun getAreaList(cityName: String, lang: String): List<String> {
        val areaList: MutableList<String> = ArrayList()
        val selectedCity = getSelectedCityQatar(cityName, lang)
        selectedCity?.zones?.forEach { zones ->
            for (area in zones.areas) {
                when (lang) {
                    LanguageProvider.getArabicCode() -> areaList.add(area.areaNameAR.orEmpty())
                    else -> areaList.add(area.areaNameEN.orEmpty())

                }
            }
        }
        return areaList
    }

    /**
     * Gathers areas from every zone whose zoneNo equals zoneNumber exactly, then names them by
     * language. Example: zones 5 with [A, B], 6 with [C] and 5 with [D] give, for zoneNumber 5,
     * the names of A, B and D. A missing name becomes an empty string.
     */
    fun getAreaListQatar(zoneNumber: String, lang: String): List<String> {
        val listOfArea: MutableList<AreaX> = ArrayList()
        for (zone in zoneListQatar){
            if (zone.zoneNo == zoneNumber){
                listOfArea.addAll(zone.areas)
            }
        }
        val areaList: MutableList<String> = ArrayList()
        for (area in listOfArea) {
            when (lang) {
                LanguageProvider.getArabicCode() -> areaList.add(area.areaNameAR.orEmpty())
                else -> areaList.add(area.areaNameEN.orEmpty())

            }
        }
        return areaList
    }

    /**
     * Maps each area of the matched city to an AreaFeed. Name and code pass through
     * getNonNullString, while the POS names and zone id pass as they are.
     */
    fun getAreas(city: String): List<AreaFeed> {
        val areas: MutableList<AreaFeed> = ArrayList()
        deliveryAreas = getDeliveryAreaList()
        val selectedCity = getSelectedCity(city)
        selectedCity?.areas?.forEach { area ->
            val areaFeed = AreaFeed(
                StringUtils.getNonNullString(area.name),
                StringUtils.getNonNullString(area.code),
                area.posFoodName,
                area.posNonFoodName,
                area.zoneId
            )
            areas.add(areaFeed)
        }
        return areas
    }

    /**
     * Works only on the given list, not the cache. A null list gives an empty result, and the last
     * three CityFeed arguments are always null.
     */
    fun getCities(list: List<DeliveryArea>?): List<CityFeed> {
        val areas: MutableList<CityFeed> = ArrayList()
        list?.forEach { city ->
            val area = CityFeed(
                StringUtils.getNonNullString(city.name),
                StringUtils.getNonNullString(city.countryIso),
                null,
                null,
                null
            )
            areas.add(area)
        }
        return areas
    }

    /**
     * The first callback marks loading true. When the response holds a non-null list, the second
     * updates deliveryAreas, saves the list to preferences and then posts the response; it posts
     * nothing when the list is null. The third marks loading false and posts an error.
     */
    fun getCityArea(storeId: String, lang: String) {
            val apiCall = api.getDeliveryAreas(storeId, lang)
            execute(true, apiCall, { dataWrapper ->
                dataWrapper.switchState(
                    {
                        loadingLiveData.value = true
                    },
                    {
                        loadingLiveData.value = false
                        dataWrapper.data?.let {
                            if (it.data != null) {
                                val cityAreaList = it.data
                                deliveryAreas = cityAreaList
                                cityAreaList?.let { list ->
                                    saveCityAreaData(list)
                                }
                                deliveryAreaLiveData.value = dataWrapper.data
                            }
                        }
                    },
                    {
                        loadingLiveData.value = false
                        dataWrapper.errorEntity?.let {
                            errorData.value = dataWrapper.error(dataWrapper.errorEntity!!)
                        } ?: run {
                            errorData.value = dataWrapper.error(
                                (getApplication() as AppSession).getString(R.string.generic_error_message_text)
                            )
                        }
                    }
                )
            })
    }

    /**
     * Reads the cache first. A null or empty cached list triggers a fetch with the stored store ID
     * and current language; otherwise the cached list is posted in a new BaseResponse, without
     * updating deliveryAreas.
     */
    fun getCityAreaList() {
        val cityAreaList = getDeliveryAreaList()
        if (cityAreaList == null || cityAreaList.isEmpty()) {
            val storeId = AppSession.getInstance().baseSharedPreferences.tryToGetStoreID()
            val language = AppSession.getInstance().baseSharedPreferences.getCurrentLanguage()
            getCityArea(storeId, language)
        } else {
            val areaResponse = BaseResponse<List<DeliveryArea>>()
            areaResponse.data = cityAreaList
            deliveryAreaLiveData.value = areaResponse
        }
    }

    fun getCityAreaListQatar(){
        getCityAreaQatar()
    }

    /**
     * Refreshes deliveryAreas as a side effect, which getSelectedCity then uses. Null city names
     * are left out.
     */
    fun getCityArray(): List<String> {
        deliveryAreas = getDeliveryAreaList()
        val cityList: MutableList<String> = ArrayList()
        deliveryAreas?.forEach { city ->
            city.name?.let {
                cityList.add(it)
            }
        }
        return cityList
    }

    /**
     * Picks the Arabic name when lang equals LanguageProvider's Arabic code and the English name
     * otherwise. Cities lacking that name are left out.
     */
    fun getCityQatarArray(lang: String): List<String> {
        deliverAreaQatar = getDeliverAreaQatarList()
        val cityList: MutableList<String> = ArrayList()
        deliverAreaQatar?.forEach { city ->
            when(lang){
                LanguageProvider.getArabicCode() -> city.cityNameAR?.let { cityNameAR ->
                    cityList.add(cityNameAR)
                }
                else -> city.cityNameEN?.let { cityNameEN ->
                    cityList.add(cityNameEN)
                }
            }
        }
        return cityList
    }

    fun getDeliveryAreaData(): LiveData<BaseResponse<List<DeliveryArea>>> {
        // Casts the Any-typed event without a check. Observers receive whatever value was set,
        // which the fetch and cache paths set as the delivery-area response.
        return deliveryAreaLiveData as LiveData<BaseResponse<List<DeliveryArea>>>
    }

    fun getDeliveryAreaQatarData(): LiveData<DeliverAreaQatar> {
        return deliveryAreaLiveQatarData as LiveData<DeliverAreaQatar>
    }

    fun getLoadingData(): LiveData<Boolean> {
        return loadingLiveData as LiveData<Boolean>
    }

    /**
     * Returns the first area whose name equals areaName ignoring case, without trimming. A null
     * city, null areas or no match gives null.
     */
    fun getSelectedArea(area: DeliveryArea?, areaName: String): Area? {
        var result: Area? = null
        area?.areas?.size?.let {
            for (i in 0 until it) {
                area.areas?.get(i)?.name?.let { name ->
                    if (name.equals(areaName, ignoreCase = true)) {
                        result = area.areas?.get(i)
                        return result
                    }
                }
            }
        }
        return result
    }

    /**
     * Both names go through trimSafe and are compared ignoring case, so " Alpha " matches "alpha".
     * The first match wins, and a null deliveryAreas gives null.
     */
    fun getSelectedCity(name: String): DeliveryArea? {
        var area: DeliveryArea? = null
        deliveryAreas?.size?.let {
            for (i in 0 until it) {
                if (StringUtils.trimSafe(deliveryAreas?.get(i)?.name)
                        .equals(StringUtils.trimSafe(name), ignoreCase = true)
                ) {
                    area = deliveryAreas?.get(i)
                    return area
                }
            }
        }
        return area
    }

    /**
     * Compares against the Arabic or English city name depending on lang, with the same trimming
     * and case rules as getSelectedCity.
     */
    fun getSelectedCityQatar(name: String, lang: String): City? {
        var area: City? = null
        deliverAreaQatar?.size?.let {
            for (i in 0 until it) {
                 when (lang){
                    LanguageProvider.getArabicCode() ->
                        if (StringUtils.trimSafe(deliverAreaQatar?.get(i)?.cityNameAR)
                                .equals(StringUtils.trimSafe(name), ignoreCase = true)
                        ) {
                            area = deliverAreaQatar?.get(i)
                            return area
                        }
                     else -> {
                         if (StringUtils.trimSafe(deliverAreaQatar?.get(i)?.cityNameEN)
                                 .equals(StringUtils.trimSafe(name), ignoreCase = true)
                         ) {
                             area = deliverAreaQatar?.get(i)
                             return area
                         }
                     }
                }

            }
        }
        return area
    }

    /**
     * Loads the cache only when deliveryAreas is still null. Unlike getSelectedCity, it matches
     * with exact, case-sensitive equality and no trimming.
     */
    fun getSelectedDeliveryArea(city: String): DeliveryArea? {
        if (deliveryAreas == null) {
            deliveryAreas = getDeliveryAreaList()
        }
        val selectedCity = deliveryAreas?.firstOrNull { area ->
            (StringUtils.getNonNullString(area.name) == city)
        }
        return selectedCity
    }

    /**
     * Reloads Qatar cities, then records the matched city's zone numbers in qatarZoneList and a
     * copy of its zones for getAreaListQatar. An unknown city sets both to empty lists.
     */
    fun getZoneArray(cityName: String, lang: String): List<String> {
        deliverAreaQatar = getDeliverAreaQatarList()
        val zoneList: MutableList<String> = ArrayList()
        val zoneListTemp : MutableList<Zone> = ArrayList()
        val selectedCity = getSelectedCityQatar(cityName, lang)
        selectedCity?.zones?.forEach { zones ->
            zoneList.add(zones.zoneNo)
            zoneListTemp.add(zones)
        }
        qatarZoneList = zoneList
        setZoneListQatar(zoneListTemp.toList())
        return zoneList
    }

    /**
     * Returns the zone numbers from the last getZoneArray call, or null if it has not been called.
     */
    fun getZoneQatarArray(): List<String>? = qatarZoneList
}
