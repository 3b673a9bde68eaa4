/*
 * Holds one short question from JSON: its text and answer, image values for the question and its
 * explanation, and the ids of the question and its paper, all as strings.
 */
package com.welvirix.neertha.model;

import com.google.gson.annotations.SerializedName;

public class ShortQuestion {
    @SerializedName("question")
    public String question;
    @SerializedName("s_h_ID")
    public String questionId;
    @SerializedName("answer")
    public String answer;
    @SerializedName("question_imag")
    public String questionImage;
    @SerializedName("explanation_img")
    public String explanationImage;
    @SerializedName("P_ID")
    public String paperId;


}
