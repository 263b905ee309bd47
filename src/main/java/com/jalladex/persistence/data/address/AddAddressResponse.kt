package com.jalladex.persistence.data.address

class AddAddressResponse
