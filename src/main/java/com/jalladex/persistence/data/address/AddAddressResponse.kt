package com.jalladex.persistence.data.address

/**
 * The address service's answer to a new address: the address as it was saved, with its id.
 */
class AddAddressResponse : Address()
