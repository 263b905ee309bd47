/*
 * Global observable list of strings whose value stays null until something sets it.
 */
package com.cysanex.base.helper.core

import androidx.lifecycle.MutableLiveData

object WishlistController {
    var wishlists: MutableLiveData<List<String>> = MutableLiveData()
}
