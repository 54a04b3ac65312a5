package com.dorronor.shbstaff.model;

/**
 * One delivery order: the customer's contact, phone and address, and its fee.
 */
public class Order {
    public String order_id;
    public String contact;
    public String mobile;
    public String addr;
    public String amount;
    public String time;
}
