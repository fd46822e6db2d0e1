/*
 * Pins each `Validator` check at the inputs around its limit. A mobile number must be exactly ten
 * digits, an email needs a dot after the `@`, and the special-character and numeric checks
 * separate pure input from mixed input.
 */
package com.LorveDex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.LorveDex.utils.Validator;

import org.junit.Test;

/** The six form checks on the edges the account forms rely on. */
public class ValidatorTest extends ShopTestCase {

    @Test
    public void formChecksOnTheirEdges() {
        assertTrue(Validator.isValidMobileNumber("9876543210"));
        assertFalse(Validator.isValidMobileNumber("987654321"));
        assertFalse(Validator.isValidMobileNumber("98765432101"));
        assertFalse(Validator.isValidMobileNumber("98765a3210"));

        assertTrue(Validator.isEmailValid("ravi@mail.test"));
        assertFalse(Validator.isEmailValid("ravi@mail"));
        assertFalse(Validator.isEmailValid("ravi.mail.test"));

        assertTrue(Validator.checkStringsContainsOnlySpecialChar("@#!"));
        assertFalse(Validator.checkStringsContainsOnlySpecialChar("R@vi"));
        assertTrue(Validator.isNumeric("123"));
        assertFalse(Validator.isNumeric("Ravi2"));

        // These two return true for the input they flag: five characters is too short while six
        // passes, and a trailing space is caught.
        assertTrue(Validator.checkpasswordValidation("abcde"));
        assertFalse(Validator.checkpasswordValidation("abcdef"));
        assertTrue(Validator.checkSpaceValidation("abcdef "));
        assertFalse(Validator.checkSpaceValidation("abcdef"));
    }
}
