package com.jalladex.persistence.data.checkout.order

class CheckoutEntry
