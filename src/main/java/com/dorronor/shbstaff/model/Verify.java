/*
 * Serializable holder of five public string fields, id_name through id_photo2, with no behaviour
 * of its own.
 */
package com.dorronor.shbstaff.model;

import java.io.Serializable;

public class Verify implements Serializable {
    public String id_name;
    public String id_number;
    public String verify;
    public String id_photo;
    public String id_photo2;

}
