/*
 * Sealed base type for category product responses, implementing IAcceptableResponse.
 */
package com.jalladex.carrefouruae.data.model.productv3

import com.jalladex.persistence.data.base.IAcceptableResponse

sealed class CategoriesProduct: IAcceptableResponse
