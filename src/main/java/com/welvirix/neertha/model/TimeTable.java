/*
 * Holds one timetable entry from JSON: day, date, month, time, institute name, location and its
 * description, all as strings. It is Serializable so entries can go through Java serialization.
 */
package com.welvirix.neertha.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeTable implements Serializable {

    @SerializedName("day")
    public String day;

    @SerializedName("date")
    public String date;

    @SerializedName("month")
    public String month;

    @SerializedName("institute_name")
    public String instituteName;

    @SerializedName("time")
    public String time;

    @SerializedName("location")
    public String location;

    @SerializedName("location_description")
    public String locationDescription;
}
