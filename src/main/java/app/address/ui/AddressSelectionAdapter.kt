/*
 * Lists addresses for selection, putting the session's selected address first and marking which
 * row is selected. setAddresses reads the selected address from AppSession's shared preferences,
 * reorders the incoming list with moveSelectedToTop and stores the result. onBindViewHolder then
 * sets each Address's isAddressSelected flag before binding. Row clicks read the position tag
 * written at bind time and pass the Address and its index to the ItemCallback.
 */
package app.address.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.address.ui2.ExistingAddressViewHolder
import app.address.ui2.ExistingAddressViewHolder.AddressLayoutType

import com.jalladex.persistence.data.address.Address

import session.AppSession

import com.jalladex.carrefouruae.address.databinding.ItemExistingAddressBinding

import callback.ItemCallback

internal class AddressSelectionAdapter(private val context: Context) :
    RecyclerView.Adapter<ExistingAddressViewHolder>() {

    private val inflater: LayoutInflater
    private val addresses: MutableList<Address>
    private var itemTapCallback: ItemCallback<Address>? = null
    /**
     * Refreshed on every setAddresses call and used by isSelectedAddress while binding.
     */
    private var selectedAddress: Address? = null

    init {
        inflater = LayoutInflater.from(context)
        addresses = ArrayList()
    }

    /**
     * Set the items on the list with clear.
     *
     * @param addressList New items to be added to the list.
     * @param clear       If true, current items will be cleared from list.
     */
    fun setAddresses(addressList: List<Address>, clear: Boolean) {
        if (clear) {
            this.addresses.clear()
        }
        // Read before reordering so that the same value drives both the row order and the selected
        // flag.
        selectedAddress = AppSession.getInstance().baseSharedPreferences.getSelectedAddress()
        if (selectedAddress != null) {
            this.addresses.addAll(moveSelectedToTop(addressList, selectedAddress as Address))
        } else {
            this.addresses.addAll(addressList)
        }
        notifyDataSetChanged()
    }

    /**
     * Set the Adapter Listener
     *
     * @param listener Listener for adapter to call the events upon
     */
    fun setCallback(listener: ItemCallback<Address>) {
        this.itemTapCallback = listener
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ExistingAddressViewHolder, position: Int) {
        holder.itemView.tag = position
        val address = addresses[position]
        // Writes the flag onto the Address object itself, so the flag shown follows the selection
        // read at the last setAddresses call.
        address.isAddressSelected = isSelectedAddress(address)
        holder.bind(address)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ExistingAddressViewHolder {
        var viewHolder: ExistingAddressViewHolder

        val size = addresses.size

        // Chosen from the list size when the holder is created: 1 gives Single, 2 gives Double,
        // and 0 or 3 and more give Multiple.
        val addressLayoutType =
            when (size) {
                1 -> AddressLayoutType.Single
                2 -> AddressLayoutType.Double
                else -> AddressLayoutType.Multiple
            }
        val binding = ItemExistingAddressBinding.inflate(inflater, parent, false)
        viewHolder = ExistingAddressViewHolder(binding, addressLayoutType)
        viewHolder.itemView.setOnClickListener { view ->
            onItemClick(
                view
            )
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    private fun onItemClick(view: View) {
        val clickedIndex = view.tag as Int
        val addressSelected = addresses[clickedIndex]
        // Taps before setCallback is called do nothing.
        if (itemTapCallback != null) {
            itemTapCallback!!.onItemTapped(addressSelected, clickedIndex)
        }
    }

    private fun isSelectedAddress(mAddress: Address): Boolean {
        // Matches by id when a selected address exists. Otherwise the default address is the one
        // flagged, so with no stored selection the default row shows as selected.
        return selectedAddress?.let { selectedAddr ->
            selectedAddr.id == mAddress.id
        } ?: kotlin.run {
            return@run mAddress.defaultAddress
        }
    }

    /**
     * Works on a copy of the incoming list. For example, [A, B, C] with B selected and not default
     * becomes [B, A, C]. If B is the default, or no id matches, the order stays the same.
     */
    private fun moveSelectedToTop(addressList: List<Address>, selectedAddress: Address): List<Address> {
        val newAddressList = ArrayList<Address>()
        newAddressList.addAll(addressList)
        if (newAddressList.isNotEmpty()) {
            var selectedItem = -1
            // Only the first address with the selected id is considered
            for (i in addressList.indices) {
                if (addressList[i].id == selectedAddress.id) {
                    if (!addressList[i].defaultAddress) {
                        selectedItem = i
                    }
                    break
                }
            }
            if (selectedItem > -1) {
                val addr = newAddressList[selectedItem]
                newAddressList.removeAt(selectedItem)
                newAddressList.add(0, addr)
            }

            return newAddressList
        } else return newAddressList

    }

}
