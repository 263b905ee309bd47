package com.teldatec.identity.ui.loyaltycard.summery

/**
 * Provides a lambda that returns the content type of an item.
 *
 * This implementation returns `null` for all items, i.e. no distinct item types are used.
 * The item at [index] is still read from [items], so an index out of range fails.
 */
fun MyClubCardRewardItemType(items: List<Any>) = { index: Int -> items[index]; null }
