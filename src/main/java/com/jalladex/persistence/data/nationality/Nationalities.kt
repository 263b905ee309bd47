/*
 * Holds a list of Nationality entries as one object; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.jalladex.persistence.data.nationality

import androidx.annotation.Keep

@Keep
data class Nationalities (


    val nationalities: List<Nationality>
)
