package com.teldatec.identity.ui.loyaltycard.summery

/**
 * Provides a lambda that computes the key for an item at [index].
 *
 * The key mapping delegates to [key] with the index and the item at that index in [items].
 */
fun MyClubCardRewardItemKey(key: (index: Int, item: Any) -> Any, items: List<Any>) =
    { index: Int -> key.invoke(index, items[index]) }
