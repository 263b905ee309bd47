/*
 * Hero banner entry with mobile media, a link URL and an external flag.
 */
package com.jalladex.carrefouruae.data.model.home.herobanner

data class Banner(
    val external: Boolean = false,
    val mediaMobile: String = "",
    val urlLink: String = ""
)
