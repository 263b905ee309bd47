package com.jalladex.persistence.data.address

import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * The address service's answer to a deleted address. The app reads nothing from it: a successful
 * call is all it waits for (a success in execute, as the other bodies without a meta status), and the address
 * list is fetched again afterwards.
 */
class DeleteAddressResponse : IAcceptableResponse
