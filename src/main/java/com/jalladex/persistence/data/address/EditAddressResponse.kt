package com.jalladex.persistence.data.address

/**
 * The address service's answer to an edited address: the address as it was saved.
 */
class EditAddressResponse : Address()
