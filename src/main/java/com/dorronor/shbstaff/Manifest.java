/*
 * Holds one permission name as a compile-time string constant for other code to reference.
 */
package com.dorronor.shbstaff;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.niuer.shbstaff.permission.JPUSH_MESSAGE";
  }
}
