/*
 * Models a basket burn reply read with Gson, where each annotation maps a JSON key, some
 * capitalised like Burn_Bit_id, onto a camel-case property.
 */
package app.basket

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String defaulting to null, so amounts, quantities and dates come as
 * text that callers must null-check and parse.
 */
class BurnResponse(
    @SerializedName("Burn_Bit_id")
    val burnBitId: String? = null,
    @SerializedName("basket_id")
    val basketId: String? = null,
    @SerializedName("username")
    val userName: String? = null,
    @SerializedName("card_key")
    val cardKey: String? = null,
    @SerializedName("create_date")
    val createDate: String? = null,
    @SerializedName("update_date")
    val updateDate: String? = null,
    @SerializedName("total_trx_sal_amt_wtax")
    val totalAmtWithText: String? = null,
    @SerializedName("total_qty")
    val totalQty: String? = null,
    @SerializedName("store_key")
    val storeKey: String? = null,
    @SerializedName("basket_status")
    val basketStatus: String? = null,
    @SerializedName("terminal_id")
    val terminalId: String? = null,
    @SerializedName("force_scan")
    val forceScan: String? = null,
    @SerializedName("amount_burned")
    val amountBurned:String? = null,
    @SerializedName("grand_total")
    val grandTotal:String? = null
)
