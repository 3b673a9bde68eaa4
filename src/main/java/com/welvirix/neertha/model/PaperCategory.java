/*
 * Carries one paper category record from JSON: the category name and id, the teacher's id, name,
 * contact number and email, an image value and a paper type name. Every field is a String,
 * including the ids.
 */
package com.welvirix.neertha.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaperCategory implements Serializable{
    @SerializedName("teachers_id")
    public String teachers_id;
    @SerializedName("t_name")
    public String t_name;
    @SerializedName("t_contact_no")
    public String t_contact_no;
    @SerializedName("t_email")
    public String t_email;
    @SerializedName("paper_cat_name")
    public String paper_cat_name;
    @SerializedName("paper_cat_id")
    public String paper_cat_id;
    @SerializedName("image")
    public String image;
    @SerializedName("paper_type_name")
    public String paper_type_name;

}
