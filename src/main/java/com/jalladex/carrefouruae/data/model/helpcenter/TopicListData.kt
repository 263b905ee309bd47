/*
 * Parcelable wrapper around a list of topics, usable as an acceptable response.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

import android.os.Parcelable
import com.jalladex.persistence.data.base.IAcceptableResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicListData(
    val topics: List<Topic>
) : Parcelable, IAcceptableResponse
