/*
 * Lists address input fields, each with its maximum allowed length.
 */
package address.ui

enum class AddressInputField(val maxLength: Int) {
    RECEIVER_NAME(50),
    STREET_NAME(255),
    PHONE_NUMBER(255)
}
