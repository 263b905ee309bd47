// Stand-in for com.huawei.hms.site.api.model.NearbySearchRequest (Huawei site kit, not served by the
// registry): the point to search around and the page wanted.
package com.huawei.hms.site.api.model;

public class NearbySearchRequest {
    private Coordinate location;
    private int pageIndex = 1;
    private int pageSize = 20;

    public void setLocation(Coordinate location) {
        this.location = location;
    }

    public Coordinate getLocation() {
        return location;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }
}
