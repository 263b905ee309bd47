// Stand-in for com.huawei.hms.site.api.model.Site (Huawei site kit, not served by the registry): a found
// place with its formatted address, address parts and position.
package com.huawei.hms.site.api.model;

public class Site {
    private final String formatAddress;
    private final AddressDetail address;
    private final Coordinate location;

    public Site(String formatAddress, AddressDetail address, Coordinate location) {
        this.formatAddress = formatAddress;
        this.address = address;
        this.location = location;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public AddressDetail getAddress() {
        return address;
    }

    public Coordinate getLocation() {
        return location;
    }
}
