package com.jalladex.persistence.data.product.model

/**
 * A product's subscribe-and-save block; no product model fills it yet.
 */
class SnsData
