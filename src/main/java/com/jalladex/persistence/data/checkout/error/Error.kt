package com.jalladex.persistence.data.checkout.error

class Error
