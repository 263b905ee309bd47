package com.jalladex.persistence.data.checkout.slot

class DeliverySlotLevel2
