package app.address.listener

import com.jalladex.persistence.data.address.Address

/** The address list's row actions: edit or delete the address at a position. */
interface AddressListListener {
    fun onEdit(address: Address, position: Int)

    fun onDelete(address: Address, position: Int)
}
