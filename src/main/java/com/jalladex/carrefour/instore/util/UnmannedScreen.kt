/*
 * Names unmanned-store screens as plain constants with no attached values.
 */
package com.jalladex.carrefour.instore.util

enum class UnmannedScreen {
    SCNG_LIST, SCNG_DETAIL,
    CITY_LIST,
    CITY_DETAIL,
    MFTG_LIST,
    WAYFINDER
}
