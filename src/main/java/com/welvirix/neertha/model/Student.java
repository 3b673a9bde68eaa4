/*
 * Maps a student record from JSON with id, name, email, contact, address and password, each bound
 * to the key of the same name.
 */
package com.welvirix.neertha.model;

import com.google.gson.annotations.SerializedName;

public class Student {

    @SerializedName("student_id")
    public int student_id;
    @SerializedName("student_name")
    public String student_name;
    @SerializedName("student_email")
    public String student_email;
    @SerializedName("student_contact")
    public String student_contact;
    @SerializedName("student_address")
    public String student_address;
    @SerializedName("student_password")
    public String student_password;

}
