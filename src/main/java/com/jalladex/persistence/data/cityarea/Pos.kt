/*
 * Gson-mapped holder for one nullable name read from key "name".
 */
package com.jalladex.persistence.data.cityarea

import com.google.gson.annotations.SerializedName

data class Pos(
    @SerializedName("name") var name: String? = null
)
