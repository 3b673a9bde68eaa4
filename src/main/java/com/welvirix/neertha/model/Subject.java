/*
 * Wraps a subject name; toString returns it, so code that shows the object as text, such as an
 * ArrayAdapter, shows the name.
 */
package com.welvirix.neertha.model;

import com.google.gson.annotations.SerializedName;

public class Subject {
    @SerializedName("subject_name")
    public String subject_name;

    @Override
    public String toString() {
        return subject_name;
    }
}
