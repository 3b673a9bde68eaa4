/*
 * Describes one exam paper read from JSON by Gson, with helpers that format its name, type and
 * duration. It is Serializable so instances can go through Java serialization.
 */
package com.welvirix.neertha.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Paper implements Serializable{
  @SerializedName("P_ID")
    public int pid;
    @SerializedName("P_name")
    public String name;
    @SerializedName("paper_type")
    public String paperType;
    @SerializedName("P_pdf_path")
    public String pdfPath;
    @SerializedName("P_time_hours")
    public int timeHours;
    @SerializedName("P_time_minutes")
    public int timeMinutes;
    @SerializedName("P_category")
    public String category;
    @SerializedName("P_exam")
    public String exam;
    @SerializedName("P_publish_date")
    public String publishDate;
    @SerializedName("P_year")
    public String year;

    /**
     * This field has no annotation, so Gson binds it to the key "_type" by its field name;
     * _setType and _getType also set and read it.
     */
    public String _type;

    //Get Full Description of the paper
    public String _paperDesc(){
        // For example, name "Physics" and paperType "MCQ" give "Physics - MCQ".
        return name+" - "+paperType;
    }

    //Get Paper Time Format
    public String _paperTime(){return timeHours + " - "+ timeMinutes;}

    /**
     * Returns the duration in milliseconds as text: 2 hours 30 minutes gives (7200 + 1800) * 1000
     * = "9000000". The sum is computed in int, which holds at most 2,147,483,647 ms, about 596
     * hours.
     */
    public String _paperTimeMilliSec(){

        return String.valueOf(((timeHours*60*60)+(timeMinutes*60))*1000);
    }

    public void _setType(String type){
        _type = type;
    }

    public String _getType(){
        return _type;
    }

}
