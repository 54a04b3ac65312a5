package com.dorronor.shbstaff.model;

/**
 * The server's answer: error "0" is success, "101" means the session is gone.
 */
public class StaffResponse {
    public String error;
    public String message;
    public Data data;
}
