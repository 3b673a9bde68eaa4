/*
 * Wraps a year string from JSON; toString returns it unchanged, so text views of the object show
 * just the year.
 */
package com.welvirix.neertha.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Year implements Serializable{
    @SerializedName("year")
    public String year;

    @Override
    public String toString() {
        return 	year;
    }
}
