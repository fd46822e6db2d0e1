package com.LorveDex.utils;

import android.util.Patterns;

/**
 * Form checks. isValidMobileNumber and isEmailValid return true for good input; the other four
 * return true when the input is bad.
 */
public class Validator {

    /**
     * True for exactly 10 digits.
     */
    public static boolean isValidMobileNumber(String mobile) {
        return mobile.matches("\\d{10}");
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the text has no letter and no digit, e.g. "@#!".
     */
    public static boolean checkStringsContainsOnlySpecialChar(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the text is all digits, e.g. "123".
     */
    public static boolean isNumeric(String text) {
        return text.matches("\\d+");
    }

    /**
     * True when the password is shorter than 6 characters.
     */
    public static boolean checkpasswordValidation(String password) {
        return password.length() < 6;
    }

    /**
     * True when the text contains a space.
     */
    public static boolean checkSpaceValidation(String text) {
        return text.contains(" ");
    }
}
