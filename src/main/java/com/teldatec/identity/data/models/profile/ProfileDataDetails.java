/*
 * Holds the profile fields that Gson fills, with plain getters and setters. Both lists start empty
 * when their keys are absent. Only the contact number getter also replaces a stored null, while
 * the address getter returns whatever is held. getTotalFieldsForProgress gives a fixed count of
 * six for the completion measure.
 */
package com.teldatec.identity.data.models.profile;

import com.google.gson.annotations.SerializedName;
import com.teldatec.identity.domain.login.models.user.UserAddressItem;
import com.teldatec.identity.domain.login.models.user.UserContactNumber;
import com.teldatec.identity.domain.login.models.user.UserLoyalty;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's profile fields. The contact number list is never null.
 */
public class ProfileDataDetails {
    @SerializedName("username")
    private String username;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("title")
    private String title;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("nationality")
    private String nationality;
    @SerializedName("countryOfOperation")
    private String countryOfOperation;
    /**
     * This is a boxed Boolean, so an absent key leaves it null, which callers can tell apart from
     * an explicit false.
     */
    @SerializedName("isPhoneVerified")
    private Boolean isPhoneVerified;
    @SerializedName("userLoyalty")
    private UserLoyalty userLoyalty;
    @SerializedName("userContactNumberList")
    private List<UserContactNumber> userContactNumberList = new ArrayList<>();
    @SerializedName("userAddressList")
    private List<UserAddressItem> userAddressList = new ArrayList<>();
    /**
     * This is a primitive, so an absent key reads as false.
     */
    @SerializedName("newUser")
    private boolean newUser;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getNationality() { return nationality; }
    public void setNationality(String nationality) { this.nationality = nationality; }
    public String getCountryOfOperation() { return countryOfOperation; }
    public void setCountryOfOperation(String countryOfOperation) { this.countryOfOperation = countryOfOperation; }
    public Boolean getIsPhoneVerified() { return isPhoneVerified; }
    public void setIsPhoneVerified(Boolean isPhoneVerified) { this.isPhoneVerified = isPhoneVerified; }
    public UserLoyalty getUserLoyalty() { return userLoyalty; }
    public void setUserLoyalty(UserLoyalty userLoyalty) { this.userLoyalty = userLoyalty; }

    public List<UserContactNumber> getUserContactNumberList() {
        // A null field yields a new empty list on each call, which is not stored. After
        // setUserContactNumberList(null), adding to the returned list leaves the field null.
        return userContactNumberList == null ? new ArrayList<>() : userContactNumberList;
    }

    public void setUserContactNumberList(List<UserContactNumber> list) { this.userContactNumberList = list; }

    public boolean getNewUser() { return newUser; }
    public void setNewUser(boolean newUser) { this.newUser = newUser; }

    /**
     * Returns null if the setter or an explicit JSON null cleared the field.
     */
    public List<UserAddressItem> getUserAddressList() { return userAddressList; }
    public void setUserAddressList(List<UserAddressItem> list) { this.userAddressList = list; }
    /** The fields that count towards the profile's completion: first and last name, title, birthday, nationality and phone. */
    public static int getTotalFieldsForProgress() { return 6; }
}
