// Stand-in for com.huawei.hms.site.api.model.NearbySearchResponse (Huawei site kit, not served by the
// registry).
package com.huawei.hms.site.api.model;

import java.util.List;

public class NearbySearchResponse {
    private final List<Site> sites;

    public NearbySearchResponse(List<Site> sites) {
        this.sites = sites;
    }

    public List<Site> getSites() {
        return sites;
    }

    public int getTotalCount() {
        return sites == null ? 0 : sites.size();
    }
}
