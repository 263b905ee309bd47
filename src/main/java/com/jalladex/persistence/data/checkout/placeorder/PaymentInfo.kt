package com.jalladex.persistence.data.checkout.placeorder

class PaymentInfo
