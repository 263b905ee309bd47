package com.jalladex.persistence.data.checkout.product

class CartProductMainOffer
