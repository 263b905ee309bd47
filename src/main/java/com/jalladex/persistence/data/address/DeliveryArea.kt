package com.jalladex.persistence.data.address

class DeliveryArea
