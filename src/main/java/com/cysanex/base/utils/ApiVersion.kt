package com.cysanex.base.utils

enum class ApiVersion(val value: String) {
    V3("v3"),
    V2("v2"),
    V1("v1"),
    V4("v4");

    /** The version as the service paths name it ("v3"). */
    fun getVersion(): String = value

    fun version(): String = value
}
