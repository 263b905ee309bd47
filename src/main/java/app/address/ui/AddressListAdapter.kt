/*
 * Shows saved addresses in a RecyclerView, one row per Address, with delete and edit buttons.
 * Callers fill the list with setAddresses and register an AddressListListener. onBindViewHolder
 * formats the label, name, phone and address text, and it stores the row position in the tags of
 * the row and both buttons. Button clicks read that tag back to find the Address and pass it with
 * its index to the listener, so the tags must stay in step with the list after each change.
 */
package app.address.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalladex.carrefouruae.address.R
import com.jalladex.persistence.data.address.Address
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.StringUtils

import app.address.databinding.ItemAddressListBinding

import app.address.listener.AddressListListener

import app.address.AddressUtils

import app.country.CountryConfigHelper

import app.ui.util.LocalizedStrings


internal class AddressListAdapter(private val context: Context) :
        RecyclerView.Adapter<AddressListViewHolder>() {

    private val inflater: LayoutInflater
    /**
     * Owned by the adapter; binding, removal and clicks all index into this list by position.
     */
    private val addresses: MutableList<Address>
    /**
     * Stays null until setListener is called, and clicks before that are ignored.
     */
    private var listener: AddressListListener? = null

    init {
        this.inflater = LayoutInflater.from(context)
        this.addresses = ArrayList()
    }


    /**
     * Set the items on the list with clear.
     *
     * @param addressList Address to be added and clear list .
     * @param clear clear flag to clear list.
     */
    fun setAddresses(addressList: List<Address>, clear: Boolean) {
        // With clear set to false the new items go after the current ones, so repeated calls
        // without clear keep adding to the list.
        if (clear) {
            this.addresses.clear()
        }
        this.addresses.addAll(addressList)
        notifyDataSetChanged()
    }

    /**
     * Remove items on the list on position.
     *
     * @param position Item to be removed
     */
    fun removeAt(position: Int) {
        // Positions at or past the end are ignored rather than throwing.
        if (addresses.size > position) {
            this.addresses.removeAt(position)
            notifyItemRemoved(position)
            // Rows after the removed one are rebound, which rewrites their tags to the shifted
            // positions so later clicks still find the right Address.
            notifyItemRangeChanged(position, addresses.size)
        }
    }

    /**
     * Set the Adapter Listener
     *
     * @param listener Listener for adapter to call the events upon
     */
    fun setListener(listener: AddressListListener) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AddressListViewHolder, position: Int) {
        val address = addresses[position]
        holder.itemView.tag = position
        holder.binding.deleteButton.tag = position
        holder.binding.editButton.tag = position

        // Uses the localized no-label string when StringUtils.isNullOrEmpty reports the label as
        // empty, then adds the default marker. For a non-default address labelled Home the text is
        // "Home " and trim leaves "Home".
        holder.binding.labelText.text =
            (if (!StringUtils.isNullOrEmpty(address.addressLabel)) address.addressLabel else LocalizedStrings.getLocalizedString(
                context,
                R.string.str_no_label
            )).plus(" ").plus(buildDefaultLabel(address)).trim().toString()
        // The outer trim drops the joining space when the last-name part is empty.
        holder.binding.nameText.text = address.firstName.plus(" ")
                .plus(StringUtils.trimOrEmpty(address.lastName))
            .trim().toString()

        // The two startsWith checks choose between adding a plus sign, prepending the configured phone
        // country code, or keeping the number as it is.
        holder.binding.phoneText.text = address.phone.let { it ->
            if (it.startsWith(" ")) {
                "+".plus(it.trim().toString())
            } else if (!it.startsWith("+")) {
                CountryConfigHelper.getPhoneCountryCode().plus(it)
            } else {
                it
            }
        }.let {
            // With the feature off, every occurrence of the phone code is removed from the number
            // built above, not only a leading one.
            if (FeatureToggleHelperImp.isFeatureSupported("international_number_support")) {
                it
            } else {
                it.replace(CountryConfigHelper.getPhoneCode(), "")
            }
        }
        holder.binding.addressText.text = AddressUtils.buildAddressLine(address)

    }

    private fun buildDefaultLabel(address: Address): CharSequence {
        return if (address.defaultAddress) context.getText(R.string.str_default) else ""
    }

    /**
     * Click listeners are attached once per holder, and the row they act on comes from the button
     * tag set in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressListViewHolder {
        var viewHolder: AddressListViewHolder

        val binding = ItemAddressListBinding.inflate(inflater, parent, false)
        viewHolder = AddressListViewHolder(binding)
        viewHolder.binding.deleteButton.setOnClickListener { v -> onDeleteClick(v) }
        viewHolder.binding.editButton.setOnClickListener { v -> onEditClick(v) }

        return viewHolder
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    private fun onDeleteClick(view: View) {
        // The tag holds the position written at bind time, and the cast expects onBindViewHolder
        // to have run for this view.
        val clickedIndex = view.tag as Int
        val address = addresses[clickedIndex]

        if (listener != null) {
            listener!!.onDelete(address, clickedIndex)
        }
    }

    private fun onEditClick(view: View) {
        val clickedIndex = view.tag as Int
        val address = addresses[clickedIndex]

        if (listener != null) {
            listener!!.onEdit(address, clickedIndex)
        }
    }

    
}
