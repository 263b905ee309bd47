/*
 * Wraps a barcode with UI state and an optional product; component type and quantity are mutable,
 * starting at DEALS and 0.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.response.relation

import com.jalladex.carrefouruae.zalnetix.model.data.response.ui.FtgProductUiResponse
import app.ftg.product.FtgUiState

data class FtgProductItem(
    val barcode: String,
    var componentType: String = "DEALS",
    var quantity: Int = 0,
    val state: FtgUiState = FtgUiState.initial(),
    val product: FtgProductUiResponse? = null
)
