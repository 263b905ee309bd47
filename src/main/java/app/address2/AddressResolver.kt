/*
 * Turns a coordinate into an AddressModel using the device's location platform: Android's Geocoder
 * on GMS devices, a Huawei nearby site search on HMS devices, and no lookup on unknown devices.
 * Both paths ask for a single result and convert it with fromAddress or fromSite. Every failure
 * reaches onError with the same fixed message, while the details are only logged or printed.
 * Callbacks may run later from a listener (API 33+ geocoding, HMS search) or synchronously inside
 * resolveAddress (older geocoding).
 */
package app.address2

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Geocoder.GeocodeListener
import android.os.Build
import app.mapsupport.DeviceChecker
import app.mapsupport.DeviceType
import app.mapsupport.LatLng2
import com.jalladex.carrefour.wrapper.hmsgms.R
import com.huawei.hms.site.api.SearchResultListener
import com.huawei.hms.site.api.SearchService
import com.huawei.hms.site.api.SearchServiceFactory
import com.huawei.hms.site.api.model.Coordinate
import com.huawei.hms.site.api.model.NearbySearchRequest
import com.huawei.hms.site.api.model.NearbySearchResponse
import com.huawei.hms.site.api.model.SearchStatus
import com.huawei.hms.site.api.model.Site
import logging.Logger
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale

@Suppress("DEPRECATION")
class AddressResolver(private val context: Context) {
    /**
     * Null until the first GMS lookup creates it, then reused by every later lookup on this
     * resolver.
     */
    private var geocoder: Geocoder? = null
    /**
     * The only text ever passed to onError, trailing space included.
     */
    private val noAddressMessage: String = "Address List Empty "


    /**
     * Callbacks may never fire: not on OtherDevice, and not on a null HMS response.
     */
    fun resolveAddress(
        latLng: LatLng2,
        onSuccess: (AddressModel) -> Unit,
        onError: (String) -> Unit
    ) {
        // Only IOException is caught here. It comes from the blocking geocoder call before API 33,
        // and it is printed and then reported through onError.
        try {
            // The device type is checked on every call rather than stored.
            val device: DeviceType = DeviceChecker.getDeviceType(context)

            // Determine the type of device and then resolve the address accordingly
            if (device == DeviceType.GmsDevice) {
                geocodeWithGeocoder(latLng, onSuccess, onError)
            } else if (device == DeviceType.HmsDevice) {
                searchNearby(latLng, onSuccess, onError)
            } else if (device == DeviceType.UnknownDevice) {
                // no address lookup on this device
            }
        } catch (e: IOException) {
            e.printStackTrace()
            onError.invoke(noAddressMessage)
        }
    }

    @Throws(IOException::class)
    private fun geocodeWithGeocoder(
        latLng: LatLng2,
        onSuccess: (AddressModel) -> Unit,
        onError: (String) -> Unit
    ) {
        if (geocoder == null) {
            // A locale with only the English language and no country, so address text is requested
            // in English whatever the device locale is.
            val libLocale: Locale = Locale.Builder().setLanguage(Locale.ENGLISH.language).build()
            geocoder = Geocoder(context, libLocale)
        }
        // API 33 added the listener form of getFromLocation; before that, the blocking form
        // returns a list and may throw IOException, which resolveAddress catches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (geocoder != null) {
                //noinspection NewApi
                geocoder!!.getFromLocation(
                    latLng.latitude, latLng.longitude,
                    1, object : GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            Logger.log("addresses received")
                            // With maxResults of 1, only the first entry is read; an empty list is
                            // reported as an error.
                            if (addresses.isNotEmpty()) {
                                val address = addresses[0]
                                onSuccess.invoke(fromAddress(address))
                            } else {
                                onError.invoke(noAddressMessage)
                            }
                        }

                        override fun onError(errorMessage: String?) {
                            super.onError(errorMessage)
                            Logger.log("Error : $errorMessage")
                            // The listener's message is only logged; the caller always gets the
                            // fixed message.
                            onError.invoke(noAddressMessage)
                        }
                    }
                )
            }
        } else {
            // A null list and an empty list are both treated as no address.
            val addresses: List<Address?>? =
                geocoder?.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                val address: Address? = addresses[0]
                onSuccess.invoke(fromAddress(address!!))
            } else {
                onError.invoke(noAddressMessage)
            }

        }
    }

    @Throws(IOException::class)
    private fun searchNearby(
        latLng: LatLng2,
        onSuccess: (AddressModel) -> Unit,
        onError: (String) -> Unit
    ) {
        // The key from resources is URL-encoded as UTF-8 before use, so for example a '+' in it
        // becomes %2B.
        val apiKey: String? = "UTF-8"?.let {
            URLEncoder.encode(
                context.getString(R.string.huawei_api_key),
                it
            )
        }
        // A new search service is created on every HMS lookup, unlike the cached geocoder.
        val searchService: SearchService = SearchServiceFactory.create(context, apiKey)

        val request = NearbySearchRequest()
        request.setLocation(Coordinate(latLng.latitude, latLng.longitude))
        // Only one site is asked for, matching the geocoder's limit of one result.
        request.setPageIndex(1)
        request.setPageSize(1)
        searchService.nearbySearch(
            request,
            object : SearchResultListener<NearbySearchResponse?> {
                override fun onSearchResult(results: NearbySearchResponse?) {
                    if (results == null) return
                    Logger.log("sites received")
                    // Null and empty site lists both end in onError.
                    val sites: List<Site?>? = results.getSites()
                    if (sites != null && sites.isNotEmpty()) {
                        onSuccess.invoke(fromSite(sites[0]!!))
                    } else {
                        onError.invoke(noAddressMessage)
                    }
                }

                override fun onSearchError(status: SearchStatus) {
                    // Code and message go only to the log.
                    Logger.log("Error : " + status.getErrorCode() + "  " + status.getErrorMessage())
                    onError.invoke(noAddressMessage)
                }
            })
    }

    // Convert Android Geocoder Address to generic AddressModel
    private fun fromAddress(address: Address): AddressModel {
        val addressLine = address.getAddressLine(0)
        val fullAddress: String = String.format("%s", addressLine ?: "")

        // Every nullable getter falls back to an empty string; the coordinate comes from the
        // returned Address, not from the coordinate that was asked for.
        return AddressModel(
            addressLine = address.getAddressLine(0) ?: "",
            adminArea = address.getAdminArea() ?: "",
            subAdminArea = address.getSubAdminArea() ?: "",
            locality = address.getLocality() ?: "",
            subLocality = address.getSubLocality() ?: "",
            thoroughfare = address.getThoroughfare() ?: "",
            countryCode = address.getCountryCode() ?: "",
            countryName = address.getCountryName() ?: "",
            latLng = LatLng2(address.getLatitude(), address.getLongitude())
        )
    }

    // Convert HMS Site to generic AddressModel
    private fun fromSite(site: Site): AddressModel {
        // addressLine takes the site's formatted address and countryName comes from getCountry;
        // the coordinate is the site's own location, which can differ from the searched point.
        return AddressModel(
            addressLine = site.getFormatAddress() ?: "",
            adminArea = site.getAddress().getAdminArea() ?: "",
            subAdminArea = site.getAddress().getSubAdminArea() ?: "",
            locality = site.getAddress().getLocality() ?: "",
            subLocality = site.getAddress().getSubLocality() ?: "",
            thoroughfare = site.getAddress().getThoroughfare() ?: "",
            countryCode = site.getAddress().getCountryCode() ?: "",
            countryName = site.getAddress().getCountry() ?: "",
            latLng = LatLng2(site.getLocation().getLat(), site.getLocation().getLng())
        )
    }
}
