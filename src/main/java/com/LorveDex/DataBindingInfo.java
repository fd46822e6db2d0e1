/*
 * Declares an empty public class with no fields or methods.
 */
package com.LorveDex;

public class DataBindingInfo {
}
