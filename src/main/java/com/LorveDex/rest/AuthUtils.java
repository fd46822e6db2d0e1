/*
 * Builds a Basic authorization value: "Basic " plus unwrapped Base64 of email:pass; for example, a
 * and b give "Basic YTpi".
 */
package com.LorveDex.rest;

import android.util.Base64;

public class AuthUtils {

  public static String basic(String email, String pass) {
      return "Basic " + Base64.encodeToString(String.format("%s:%s", email, pass).getBytes(), Base64.NO_WRAP);
    }

  }
