/*
 * Pairs a result image value with its paper year, both bound to JSON keys.
 */
package com.welvirix.neertha.model;

import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("result_image")
    public String resultImage;
    @SerializedName("P_year")
    public String year;
}
