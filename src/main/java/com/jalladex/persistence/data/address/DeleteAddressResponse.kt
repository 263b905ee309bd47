package com.jalladex.persistence.data.address

class DeleteAddressResponse
