/*
 * Exposes the app's custom receive permission name as a constant for code references.
 */
package com.os.auction;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.os.auction.permission.MIPUSH_RECEIVE";
  }
}
