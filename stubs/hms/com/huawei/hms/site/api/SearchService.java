// Stand-in for com.huawei.hms.site.api.SearchService (Huawei site kit, not served by the registry).
package com.huawei.hms.site.api;

import com.huawei.hms.site.api.model.NearbySearchRequest;
import com.huawei.hms.site.api.model.NearbySearchResponse;

public interface SearchService {
    void nearbySearch(NearbySearchRequest request, SearchResultListener<NearbySearchResponse> listener);
}
