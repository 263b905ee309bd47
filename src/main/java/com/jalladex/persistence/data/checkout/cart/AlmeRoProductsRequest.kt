package com.jalladex.persistence.data.checkout.cart

class AlmeRoProductsRequest
