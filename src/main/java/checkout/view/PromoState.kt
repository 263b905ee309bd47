package checkout.view

/**
 * The state of a code-entry bottom sheet, kept as its [value] in the sheet's status state
 * (see [BottomSheetContentDataV2.status]): nothing sent yet, a request running, or the code refused;
 * the Pay wallet's sheet also marks an applied amount as a success.
 */
enum class PromoState(val value: String) {
    Initial("initial"),
    Loading("loading"),
    Failed("failed"),
    Success("success"),
}
