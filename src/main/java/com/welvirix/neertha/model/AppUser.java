/*
 * Gson-mapped user record: each public field is filled from the JSON key named in its
 * SerializedName annotation, with no logic of its own.
 */
package com.welvirix.neertha.model;

import com.google.gson.annotations.SerializedName;

public class AppUser {
    @SerializedName("id")
    public int id;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("email")
    public String email;
    @SerializedName("contact_nu")
    public String contactNo;
    @SerializedName("address")
    public String address;
    @SerializedName("image")
    public String image;
}
