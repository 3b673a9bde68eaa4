/*
 * Holds a winner's name, image, marks, place and time, with no JSON annotations.
 */
package com.welvirix.neertha.model;

public class Winner {
  public  String name;
   public String image;
    public String marks;
    public int place;
    public String time;


}
