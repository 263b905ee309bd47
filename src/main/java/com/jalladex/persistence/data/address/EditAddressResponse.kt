package com.jalladex.persistence.data.address

import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * The address service's answer to an edited address: the address as it was saved.
 */
class EditAddressResponse : Address(), IAcceptableResponse
