package com.jalladex.persistence.data.checkout.product.stock

class CartProductStock
