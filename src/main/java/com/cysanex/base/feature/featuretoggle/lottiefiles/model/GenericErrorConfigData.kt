/*
 * Holds the nullable string Gson maps from the technical_issue JSON key.
 */
package com.cysanex.base.feature.featuretoggle.lottiefiles.model

import com.google.gson.annotations.SerializedName

data class GenericErrorConfigData(
    @SerializedName("technical_issue")
    var technicalIssue: String? = null,
)
