package com.jalladex.persistence.data.checkout.slot

class AllDeliverySlots
