/*
 * Holds one advertisement record parsed from JSON by Gson, with each field bound to the key in its
 * SerializedName annotation.
 */
package com.welvirix.neertha.model;

import com.google.gson.annotations.SerializedName;

public class Advertisment {
    @SerializedName("advertisment_id")
    public int advertisment_id;
    @SerializedName("advertisment_activity")
    public String advertisment_activity;
    @SerializedName("advertisment_path")
    public String advertisment_path;
    @SerializedName("status")
    public String status;


}
