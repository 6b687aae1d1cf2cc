package com.cynoro.bali.asset.adi;

/**
 * Class gives access to the values contained by elements of the profile list element.
 */
public class Profile implements java.lang.Comparable {

    private String profileID; // profile elementID
    private String profileValue;

    public Profile(String aID, String aValue) {
        profileID = aID;
        profileValue = aValue;
    }

    public String getProfileID() {
        return profileID;
    }    

    public String getProfileValue() {
        return profileValue;
    }

    /**
     * Orders by profile ID ignoring case, so sorted sets treat "Hd" and "HD" as one entry. A
     * non-Profile argument throws ClassCastException.
     */
    public int compareTo(Object o) {
        Profile profile = (Profile) o;
        return profileID.compareToIgnoreCase(profile.getProfileID());
    }

    public String toString() {
        return profileID;
    }

}
