package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * The data part of every answer; each API fills the fields it has.
 */
public class Data {
    // Session and account
    public String token;
    public String from;
    public String name;
    public String mobile;
    public String face;
    public String sex;
    public String status;
    public String intro;
    public Verify verify;
    public AccountInfo account_info;
    public Group group;
    // magic/sendsms: "1" asks for an image code first
    public String sms_code;
    // Messages and orders
    public List<Items> items;
    public List<Order> orders;
    public String times;
    // Agreements
    public String privacy_protocol;
    public String privacy_policy;
    public String protocol;
    // Update check
    public String version;
    public String download;
    // Statistics
    public String order_today;
    public String order_month;
    public String order_total;
    public String income_today;
    public String income_month;
    public String income_total;

    public static class AccountInfo {
        public String account_name;
        public String account_number;
        public String account_type;
    }

    public static class Group {
        public String group_name;
    }
}
