/*
 * Holds a quiz read from JSON; only quizId is renamed, so title and date bind to keys of the same
 * name.
 */
package com.welvirix.neertha.model;

import com.google.gson.annotations.SerializedName;

public class Quiz {
    @SerializedName("quiz_ID")
    public int quizId;
    public String title;
    public String date;

    public String getTitle() {
        return title;
    }
}
