package com.jalladex.persistence.data.checkout.shipment

class DeliveryPromiseInfo
