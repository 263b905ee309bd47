package com.jalladex.persistence.data.deliveryslots

class DeliverySlot
