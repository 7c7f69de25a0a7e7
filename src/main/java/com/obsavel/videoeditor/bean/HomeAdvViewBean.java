/*
 * A plain holder with public fields and no checks: nothing here limits type to 1, 2 or 3 or keeps
 * the strings non-null.
 */
package com.obsavel.videoeditor.bean;

/**
 * One page of the home banner, as the server sends it. type 1 opens the activity named in
 * advert_activity ("Name" or "Name@tag"), 2 shows the item in a dialog, 3 opens advert_url.
 */
public class HomeAdvViewBean {
    public int type;
    public String name;
    public String pic_url;
    public String advert_url;
    public String advert_activity;
}
