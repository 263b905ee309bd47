/*
 * Keeps delivery lookup data in memory for address forms: a DeliveryArea list of cities with their
 * areas, and a Qatar list of City objects with zones and areas. Callers load the lists through the
 * setters and then query names, mostly case-insensitively. loadCityZones replaces zoneListQatar
 * with the chosen city's zones, so getZoneNumbers, matchZoneNumber and getAreaListQatar afterwards
 * see only that city. All three lists are lateinit, and only findDeliveryArea checks for
 * initialization, so the other readers require their setter to have run first.
 */
package app.cityarea.cache

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import language.LanguageProvider
import com.jalladex.persistence.data.cityarea.Area
import com.jalladex.persistence.data.cityarea.AreaX
import com.jalladex.persistence.data.cityarea.City
import com.jalladex.persistence.data.cityarea.DeliveryArea
import com.jalladex.persistence.data.cityarea.Zone
import java.util.Locale

class DeliveryAreaViewModel(app: Application) : AndroidViewModel(app) {

    private lateinit var deliveryAreas: List<DeliveryArea>
    private lateinit var deliverAreaQatar: List<City>

    // Qatar specific data
    private lateinit var zoneListQatar: List<Zone>

    fun setDeliveryAreas(deliveryAreas: List<DeliveryArea>) {
        this.deliveryAreas = deliveryAreas
    }

    /**
     * Returns the first area whose name matches ignoring case; null names never match, and a null
     * areas list gives null.
     */
    fun findArea(deliveryArea: DeliveryArea, areaName: String): Area? {
        return deliveryArea.areas?.find { it.name?.equals(areaName, ignoreCase = true) == true }
    }

    fun findDeliveryArea(cityName: String): DeliveryArea? {
        // Returns null before setDeliveryAreas has been called, so getAreaNames then yields an
        // empty list instead of throwing.
        if (!::deliveryAreas.isInitialized) return null
        return deliveryAreas.find { it.name?.equals(cityName, ignoreCase = true) == true }
    }

    /**
     * Areas with null names are skipped, and duplicate names are kept in order.
     */
    fun getAreaNames(name: String): MutableList<String> {
        val names = mutableListOf<String>()
        findDeliveryArea(name)?.areas?.forEach {
            it.name?.let { areaName -> names.add(areaName) }
        }
        return names
    }

    /**
     * Null city names are kept as null entries, and the call throws
     * UninitializedPropertyAccessException if setDeliveryAreas has not run.
     */
    fun getDeliveryAreaNames(): MutableList<String?> {
        val cityNames = mutableListOf<String?>()
        deliveryAreas.forEach {
            cityNames.add(it.name)
        }
        return cityNames
    }

    /**
     * Returns the stored spelling of the matching city, or an empty string rather than null when
     * nothing matches.
     */
    fun matchDeliveryAreaName(name: String): String? {
        val names = getDeliveryAreaNames()
        for (n in names) {
            if (n.equals(name.lowercase(Locale.getDefault()), ignoreCase = true)) return n
        }
        return ""
    }

    //qatar
    fun setZoneListQatar(zoneList: List<Zone>) {
        zoneListQatar = zoneList
    }

    fun setCities(deliveryQatarArea: List<City>) {
        deliverAreaQatar = deliveryQatarArea
    }

    /**
     * Returns one entry per city in list order, with Arabic names when lang equals the Arabic code
     * and English names otherwise; missing names stay as nulls.
     */
    fun getCityNames(lang : String): MutableList<String?> {
        val cityNames = mutableListOf<String?>()
        deliverAreaQatar.forEach {
            if (lang == LanguageProvider.getArabicCode()) {
                cityNames.add(it.cityNameAR)
            } else {
                cityNames.add(it.cityNameEN)
            }
        }
        return cityNames
    }

    fun getZoneNumbers(): MutableList<String?> {
        val zoneNumbers = mutableListOf<String?>()
        zoneListQatar.forEach {
            zoneNumbers.add(it.zoneNo)
        }
        return zoneNumbers
    }

    /**
     * Works like matchDeliveryAreaName over the current zone numbers and returns an empty string
     * when nothing matches.
     */
    fun matchZoneNumber(name: String): String? {
        val zones = getZoneNumbers()
        for (zone in zones) {
            if (zone.equals(name.lowercase(Locale.getDefault()), ignoreCase = true)) return zone
        }
        return ""
    }

    /**
     * Matches against the name in the same language that getCityNames lists, ignoring case.
     */
    fun findCity(cityName: String, lang : String): City? {
        return deliverAreaQatar.find {
            if (lang == LanguageProvider.getArabicCode()) {
                it.cityNameAR?.equals(cityName, ignoreCase = true) == true
            } else {
                it.cityNameEN?.equals(cityName, ignoreCase = true) == true
            }
        }
    }

    /**
     * An unknown city yields an empty list and also empties zoneListQatar, so later area lookups
     * return nothing; call this before getAreaListQatar.
     */
    fun loadCityZones(name: String, lang: String): MutableList<String?> {
        val zonesNo = mutableListOf<String?>()
        val zones = mutableListOf<Zone>()
        findCity(name,lang)?.zones?.forEach {
            zonesNo.add(it.zoneNo)
            zones.add(it)
        }
        setZoneListQatar(zones.toList())
        return zonesNo
    }

    /**
     * Zone numbers are compared exactly, so case matters here, and every zone with that number
     * contributes its areas. Null area entries produce null names.
     */
    fun getAreaListQatar(zoneNumber: String, lang: String): MutableList<String?> {
        val areas = mutableListOf<AreaX?>()
        zoneListQatar.forEach {
            if (it.zoneNo == zoneNumber) {
                areas.addAll(it.areas)
            }
        }
        val areasNo = mutableListOf<String?>()
        areas.forEach {
            if (lang == LanguageProvider.getArabicCode()) {
                areasNo.add(it?.areaNameAR)
            } else {
                areasNo.add(it?.areaNameEN)
            }
        }
        return areasNo
    }


}
