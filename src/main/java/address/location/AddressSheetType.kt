package address.location

/**
 * Defines the type of [AddressBottomSheetFragment] content to display.
 */
enum class AddressSheetType {
    CHOOSE_LOCATION,
    /**
     * Only ADD_MORE_INFORMATION is passed by ChooseLocationFragment when it opens the sheet.
     */
    ADD_MORE_INFORMATION
}
