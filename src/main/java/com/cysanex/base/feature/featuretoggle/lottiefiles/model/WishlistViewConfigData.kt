/*
 * Holds one nullable string for the empty wishlist state.
 */
package com.cysanex.base.feature.featuretoggle.lottiefiles.model

import com.google.gson.annotations.SerializedName

data class WishlistViewConfigData(

    @SerializedName("empty_list")
    var emptyList: String? = null
)
