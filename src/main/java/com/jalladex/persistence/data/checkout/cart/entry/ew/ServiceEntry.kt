package com.jalladex.persistence.data.checkout.cart.entry.ew

class ServiceEntry
