/*
 * Wraps one uid string; @Keep stops code shrinking from removing or renaming it.
 */
package com.cysanex.base.network.models

import androidx.annotation.Keep

@Keep
data class RipplAuthRequestBody(
    val uid: String
)
