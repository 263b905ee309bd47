/*
 * Request body for the sponsored order report: a list of orders.
 */
package com.jalladex.carrefouruae.feature.sponsorListing.api

data class CitrusOrderFormat(
    val orders: List<Order>
)
