/*
 * Enumerates a single country-related address field, COUNTRY_CODE.
 */
package address.ui

enum class AddressCountryField {
    COUNTRY_CODE
}
