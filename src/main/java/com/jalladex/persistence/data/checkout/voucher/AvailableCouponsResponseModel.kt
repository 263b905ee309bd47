package com.jalladex.persistence.data.checkout.voucher

class AvailableCouponsResponseModel
