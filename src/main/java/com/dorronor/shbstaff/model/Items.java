package com.dorronor.shbstaff.model;

/**
 * One message; is_read is "0" while unread.
 */
public class Items {
    public String msg_id;
    public String title;
    public String content;
    public String is_read;
    public String dateline;
}
