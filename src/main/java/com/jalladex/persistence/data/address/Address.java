/*
 * Carries one address between the address service's JSON (through Gson and the @SerializedName
 * keys), the app's preferences and Android components (through Parcelable). Gson fills the fields
 * by key, using the no-argument constructor. The Parcel constructor and writeToParcel copy the
 * fields as a fixed sequence of strings and 0/1 ints, with a presence flag before each nested
 * object. Some fields have getters only, such as the phone-verified flag, line1, makani,
 * postalCode, region and country, so they change only through JSON or a parcel.
 */
package com.jalladex.persistence.data.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A saved delivery address of the customer, as the address service returns it and as the app keeps
 * the selected one in its preferences (Gson): the receiver, the parts of the address, its map
 * position and delivery area, and whether it is the default, the selected and a complete one. An
 * address picked on the map alone is not complete until the customer fills in the form.
 */
public class Address implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("isPhoneVerified")
    private boolean phoneVerified;
    @SerializedName("addressLabel")
    private String addressLabel;
    @SerializedName("streetName")
    private String streetName;
    @SerializedName("line1")
    private String line1;
    @SerializedName("building")
    private String building;
    @SerializedName("blockBuildingName")
    private String blockBuildingName;
    /**
     * Filled from the JSON key "appartment", not from the field name; Gson matches keys exactly,
     * so the key must stay as written for this field to be filled.
     */
    @SerializedName("appartment")
    private String apartment;
    @SerializedName("floorApartmentName")
    private String floorApartmentName;
    /**
     * The JSON key is "landmark"; the field name differs from it.
     */
    @SerializedName("landmark")
    private String landMarkData;
    @SerializedName("makani")
    private String makani;
    @SerializedName("town")
    private String town;
    @SerializedName("emirate")
    private String emirate;
    @SerializedName("postalCode")
    private String postalCode;
    @SerializedName("deliveryInstructions")
    private String instructions;
    @SerializedName("ssoType")
    private String ssoType;
    /**
     * Latitude and longitude are kept as text, so a caller that needs a coordinate must parse them
     * and handle null.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("deliveryArea")
    private DeliveryArea deliveryArea;
    @SerializedName("region")
    private Region region;
    @SerializedName("country")
    private Country country;
    @SerializedName("defaultAddress")
    private boolean defaultAddress;
    @SerializedName("isAddressSelected")
    private boolean addressSelected;
    /**
     * Starts as true. Address has a no-argument constructor, so Gson runs this initializer, and
     * JSON without isAddressCompleted yields a completed address. Only an explicit false in the
     * JSON or setAddressCompleted(false) marks the address incomplete.
     */
    @SerializedName("isAddressCompleted")
    private boolean addressCompleted = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public String getAddressLabel() {
        return addressLabel;
    }

    public void setAddressLabel(String addressLabel) {
        this.addressLabel = addressLabel;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getLine1() {
        return line1;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getBlockBuildingName() {
        return blockBuildingName;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getFloorApartmentName() {
        return floorApartmentName;
    }

    public String getLandMarkData() {
        return landMarkData;
    }

    public void setLandMarkData(String landMarkData) {
        this.landMarkData = landMarkData;
    }

    public String getMakani() {
        return makani;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getEmirate() {
        return emirate;
    }

    public void setEmirate(String emirate) {
        this.emirate = emirate;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getSsoType() {
        return ssoType;
    }

    public void setSsoType(String ssoType) {
        this.ssoType = ssoType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public DeliveryArea getDeliveryArea() {
        return deliveryArea;
    }

    public void setDeliveryArea(DeliveryArea deliveryArea) {
        this.deliveryArea = deliveryArea;
    }

    public Region getRegion() {
        return region;
    }

    public Country getCountry() {
        return country;
    }

    public boolean getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public boolean isAddressSelected() {
        return addressSelected;
    }

    public void setAddressSelected(boolean addressSelected) {
        this.addressSelected = addressSelected;
    }

    public boolean isAddressCompleted() {
        return addressCompleted;
    }

    public void setAddressCompleted(boolean addressCompleted) {
        this.addressCompleted = addressCompleted;
    }

    /**
     * Gson builds instances through this constructor, which is why the field initializers apply;
     * the response types AddAddressResponse and EditAddressResponse extend Address through it as
     * well.
     */
    public Address() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected Address(Parcel parcel) {
        // Reads must mirror writeToParcel one for one. Adding, removing or reordering a field in
        // only one of the two shifts every later read, e.g. a string would be read where an int
        // flag was written.
        id = parcel.readString();
        firstName = parcel.readString();
        lastName = parcel.readString();
        phone = parcel.readString();
        // Booleans travel as ints, 1 for true and 0 for false; any non-zero value reads back as
        // true.
        phoneVerified = parcel.readInt() != 0;
        addressLabel = parcel.readString();
        streetName = parcel.readString();
        line1 = parcel.readString();
        building = parcel.readString();
        blockBuildingName = parcel.readString();
        apartment = parcel.readString();
        floorApartmentName = parcel.readString();
        landMarkData = parcel.readString();
        makani = parcel.readString();
        town = parcel.readString();
        emirate = parcel.readString();
        postalCode = parcel.readString();
        instructions = parcel.readString();
        ssoType = parcel.readString();
        latitude = parcel.readString();
        longitude = parcel.readString();
        // A 0 flag means the object was null when written and no strings follow for it. A 1 means
        // the code and then the name follow, so the area comes back as a new DeliveryArea holding
        // just those two values.
        if (parcel.readInt() != 0) {
            deliveryArea = new DeliveryArea();
            deliveryArea.setCode(parcel.readString());
            deliveryArea.setName(parcel.readString());
        }
        if (parcel.readInt() != 0) {
            region = new Region();
            // Only the iso code travels. The outer class may set the nested class's private field
            // directly, since neither Region nor Country has a setter.
            region.isocode = parcel.readString();
        }
        if (parcel.readInt() != 0) {
            country = new Country();
            country.isocode = parcel.readString();
        }
        defaultAddress = parcel.readInt() != 0;
        addressSelected = parcel.readInt() != 0;
        // Taken from the parcel rather than left at the initializer, so a false written by the
        // sender stays false here.
        addressCompleted = parcel.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Null strings are allowed: Parcel.writeString records a null, and readString returns it
        // on the other side.
        parcel.writeString(id);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(phone);
        parcel.writeInt(phoneVerified ? 1 : 0);
        parcel.writeString(addressLabel);
        parcel.writeString(streetName);
        parcel.writeString(line1);
        parcel.writeString(building);
        parcel.writeString(blockBuildingName);
        parcel.writeString(apartment);
        parcel.writeString(floorApartmentName);
        parcel.writeString(landMarkData);
        parcel.writeString(makani);
        parcel.writeString(town);
        parcel.writeString(emirate);
        parcel.writeString(postalCode);
        parcel.writeString(instructions);
        parcel.writeString(ssoType);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        // The flag tells the reader whether strings follow. For example, a null deliveryArea
        // writes just 0, and the next value in the parcel is the region's flag.
        parcel.writeInt(deliveryArea == null ? 0 : 1);
        if (deliveryArea != null) {
            parcel.writeString(deliveryArea.getCode());
            parcel.writeString(deliveryArea.getName());
        }
        parcel.writeInt(region == null ? 0 : 1);
        if (region != null) parcel.writeString(region.isocode);
        parcel.writeInt(country == null ? 0 : 1);
        if (country != null) parcel.writeString(country.isocode);
        parcel.writeInt(defaultAddress ? 1 : 0);
        parcel.writeInt(addressSelected ? 1 : 0);
        parcel.writeInt(addressCompleted ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild an Address from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel parcel) {
            return new Address(parcel);
        }

        @Override
        public Address[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract asks for
            // typed arrays.
            return new Address[size];
        }
    };

    /** The region (emirate, state) of the address, by its iso code. */
    public static class Region {
        @SerializedName("isocode")
        private String isocode;

        public String getIsocode() {
            return isocode;
        }
    }

    /** The country of the address, by its iso code. */
    public static class Country {
        @SerializedName("isocode")
        private String isocode;

        public String getIsocode() {
            return isocode;
        }
    }
}
