package com.jalladex.persistence.data.checkout.cart.entry

class OosOriginalProductDetail
