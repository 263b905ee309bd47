// Stand-in for com.huawei.hms.site.api.SearchServiceFactory (Huawei site kit, not served by the registry):
// the service it makes answers nearby searches from Android's Geocoder on a background thread and
// reports on the main thread; without a geocoder or a match it reports a search error.
package com.huawei.hms.site.api;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.site.api.model.AddressDetail;
import com.huawei.hms.site.api.model.Coordinate;
import com.huawei.hms.site.api.model.NearbySearchRequest;
import com.huawei.hms.site.api.model.NearbySearchResponse;
import com.huawei.hms.site.api.model.SearchStatus;
import com.huawei.hms.site.api.model.Site;

import java.util.ArrayList;
import java.util.List;

public final class SearchServiceFactory {
    private SearchServiceFactory() {
    }

    /**
     * In this stub the apiKey argument is ignored, unlike Site Kit, which sends it to Huawei's
     * servers; a nearby search here is a reverse geocode of the request's location by Android's
     * Geocoder, using only the location and page size.
     */
    public static SearchService create(Context context, String apiKey) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return (request, listener) -> {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Coordinate location = request.getLocation();
                if (location == null || !Geocoder.isPresent()) {
                    main.post(() -> listener.onSearchError(new SearchStatus("010010", "No geocoder or no location")));
                    return;
                }
                try {
                    int count = Math.max(1, request.getPageSize());
                    List<Address> found = new Geocoder(appContext)
                            .getFromLocation(location.getLat(), location.getLng(), count);
                    List<Site> sites = new ArrayList<>();
                    if (found != null) {
                        for (Address a : found) {
                            AddressDetail detail = new AddressDetail(a.getAdminArea(), a.getSubAdminArea(),
                                    a.getLocality(), a.getSubLocality(), a.getThoroughfare(),
                                    a.getCountryCode(), a.getCountryName());
                            sites.add(new Site(a.getAddressLine(0), detail,
                                    new Coordinate(a.getLatitude(), a.getLongitude())));
                        }
                    }
                    NearbySearchResponse response = new NearbySearchResponse(sites);
                    main.post(() -> listener.onSearchResult(response));
                } catch (Exception e) {
                    main.post(() -> listener.onSearchError(new SearchStatus("010001", String.valueOf(e.getMessage()))));
                }
            }).start();
        };
    }
}
