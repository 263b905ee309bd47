package com.cysanex.base.utils

enum class ApiVersion(val value: String) {
    V3("v3"),
    V2("v2"),
}
