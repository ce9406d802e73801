package app.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordValidatorTest {

    @Test
    public void needsEightCharactersWithDigitUpperAndLowerCase() {
        assertTrue(PasswordValidator.INSTANCE.isValidPassword("Abcdefg1"));
        assertFalse(PasswordValidator.INSTANCE.isValidPassword("Abcdef1"));
        assertFalse(PasswordValidator.INSTANCE.isValidPassword("abcdefg1"));
        assertFalse(PasswordValidator.INSTANCE.isValidPassword("ABCDEFG1"));
        assertFalse(PasswordValidator.INSTANCE.isValidPassword("Abcdefgh"));
        assertFalse(PasswordValidator.INSTANCE.isValidPassword("Äbcdefg1"));
    }
}
