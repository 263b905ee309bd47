package com.jalladex.persistence.data.address

/**
 * The address service's answer to a deleted address. The app reads nothing from it: a successful
 * call is all it waits for, and the address list is fetched again afterwards.
 */
class DeleteAddressResponse
