/*
 * Holds the nullable string Gson reads from the bundle_created JSON key.
 */
package com.cysanex.base.feature.featuretoggle.lottiefiles.model

import com.google.gson.annotations.SerializedName

data class BundleToastConfettiData(
    @SerializedName("bundle_created")
    val bundleConfettiAnimUrl: String?
)
