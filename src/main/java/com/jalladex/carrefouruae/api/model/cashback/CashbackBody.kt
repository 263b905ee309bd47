/*
 * Request body holding the redeemed cashback amount as a mutable string.
 */
package com.jalladex.carrefouruae.api.model.cashback

class CashbackBody(var redeemedAmount: String)
