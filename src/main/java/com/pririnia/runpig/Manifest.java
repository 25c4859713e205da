/*
 * Exposes the app's custom JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.pririnia.runpig;

@SuppressWarnings("unused")
public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE="com.pririnia.runpig.permission.JPUSH_MESSAGE";
  }

}
