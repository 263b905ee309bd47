/*
 * Works on the address form's field states directly, with no Android screen. setValue or
 * updateText changes a field's text, and isValid checks it against that field's own rule. The
 * error flag is a separate state: it stays off until showError is called and goes off again once
 * the text is valid. Each test makes fresh fields, so no state is shared between tests.
 */
package checkout

import address.validation.DeliveryInstructionState
import address.validation.LatinTextState
import address.validation.RequiredFieldState
import address.validation.StreetField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The address form's field rules: what each field accepts, and when its error shows. */
class AddressFormRulesTest {

    @Test
    fun streetTakesUpTo255CharactersAndIsRequired() {
        val street = StreetField()
        // 255 is the inclusive limit: 255 characters pass, 256 fail, and an empty street fails
        // because the field is required.
        street.setValue("a".repeat(255))
        assertTrue(street.isValid())
        street.setValue("a".repeat(256))
        assertFalse(street.isValid())
        street.setValue("")
        assertFalse(street.isValid())
    }

    @Test
    fun requiredFieldNeedsThreeCharacters() {
        val field = RequiredFieldState()
        // The minimum length is three, so two characters fail and three pass.
        field.setValue("ab")
        assertFalse(field.isValid())
        field.setValue("abc")
        assertTrue(field.isValid())
    }

    @Test
    fun latinTextIsRequiredWhileDeliveryInstructionIsOptional() {
        val name = LatinTextState()
        val instruction = DeliveryInstructionState()
        // With no value set, the required name is invalid while the optional instruction is
        // already valid.
        assertFalse(name.isValid())
        assertTrue(instruction.isValid())
        // Both fields accept both texts: letters, digits, spaces, a comma, a dot and a hyphen in
        // the first, and the escaped text in the second. Each text is the assertion's message, so
        // a failure names the text that failed.
        for (text in listOf("Villa 12, St. 4-B", "\u0634\u0627\u0631\u0639 \u0661\u0662")) {
            name.setValue(text)
            instruction.setValue(text)
            assertTrue(text, name.isValid())
            assertTrue(text, instruction.isValid())
        }
        // The "#" is outside what either field accepts, so both fields fail.
        name.setValue("gate #3")
        instruction.setValue("gate #3")
        assertFalse(name.isValid())
        assertFalse(instruction.isValid())
    }

    @Test
    fun errorShowsOnlyAfterShowErrorAndGoesWhenTheTextIsValid() {
        val street = StreetField()
        assertFalse(street.isError)
        // showError alone turns the flag on, even before any text is set, and the message is then
        // empty rather than null.
        street.showError()
        assertTrue(street.isError)
        assertEquals("", street.errorMessage)
        // A valid street clears the flag and sets the message to null.
        street.updateText("Al Wasl Road")
        assertFalse(street.isError)
        assertNull(street.errorMessage)
    }
}
