package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * The riders an order can be transferred to.
 */
public class StaffListResponse {
    public String error;
    public String message;
    public List<Staff> data;

    public static class Staff {
        public String staff_id;
        public String name;
        public String mobile;
    }
}
