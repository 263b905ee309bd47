/*
 * Enumerates three address form actions: change address, cancel, save.
 */
package address.ui

enum class AddressFormAction {
    CHANGE_ADDRESS, CANCEL, SAVE
}
