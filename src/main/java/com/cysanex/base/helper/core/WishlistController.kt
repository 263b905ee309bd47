package com.cysanex.base.helper.core

import androidx.lifecycle.n0_2

/**
 * Replacing this instance disconnects anyone still holding or observing the previous one.
 */
object WishlistController {
    var wishlists: n0_2<List<String>> = n0_2()
}
