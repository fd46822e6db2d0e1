/*
 * Integer ids for each bindable layout variable; the mapper's lookup table turns these numbers
 * back into names, with 0 standing for all.
 */
package com.LorveDex;

public class BR {
  public static final int _all = 0;

  public static final int address = 8;

  public static final int addressInfo = 1;

  public static final int country = 4;

  public static final int firstName = 2;

  public static final int houseNumber = 9;

  public static final int lastName = 3;

  public static final int phoneNumber = 7;

  public static final int productImage = 6;

  public static final int zipCode = 5;
}
