/*
 * Address screens that can be requested, each sent as its integer.
 */
package app.address.bridge

enum class AddressScreen(val value: Int) {
    ADDRESS_SELECTION_BOTTOM_SHEET(0),
    ADD_ADDRESS(1),
    MY_ADDRESSES(2);

    companion object
}
