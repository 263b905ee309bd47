package com.cysanex.base.feature.loyalty

/**
 * How the loyalty offers are laid out; [viewType] is the value stored as the user's choice.
 */
enum class OfferListType(val viewType: String) {
    ListView("list"),
    GridView("grid")
}
