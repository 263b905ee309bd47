/*
 * Models a cart reply for Gson, whose SerializedName annotations map each JSON key to a property:
 * the response gives BaseResponse the nested Item type, which holds basket totals and SubItem
 * lines, each with an Images block.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.response

import com.jalladex.persistence.data.base.BaseResponse
import com.google.gson.annotations.SerializedName

class FtgCartApiResponse : BaseResponse<FtgCartApiResponse.Item>() {
    /**
     * All fields are nullable, and amounts and quantities arrive as strings, so readers must
     * null-check and parse them; the line list comes from the capitalised key Item.
     */
    data class Item(
        @SerializedName("basketId") val basketId: String?,
        @SerializedName("Item") val item: List<SubItem>?,
        @SerializedName("total_trx_sal_amt_wtax") val totalAmount: String?,
        @SerializedName("totalQty") val totalQty: String?,
        @SerializedName("amount_burned") val amountBurned: String?,
        @SerializedName("grand_total") val grandTotal: String?
    ) {
        data class SubItem(
            @SerializedName("id") val id: String?,
            @SerializedName("itemBarcode") val itemBarcode: String?,
            @SerializedName("itemCode") val itemCode: String?,
            @SerializedName("itemNameEng") val itemNameEng: String?,
            @SerializedName("itemPrice") val itemPrice: String?,
            @SerializedName("itemQty") val itemQty: String?,
            @SerializedName("images") val images: Images,
            @SerializedName("itemDescEng") val itemDescription: String? = null
        ) {
            /**
             * Lacking SerializedName, these properties read JSON keys spelled exactly as named.
             */
            data class Images(
                val imageUrl: String,
                val plpImageUrl: String,
                val thumbnailImageUrl: String
            )
        }
    }
}
