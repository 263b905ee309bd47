/*
 * Holds the inflated address-row binding so adapters can reach its views directly.
 */
package app.address.ui

import androidx.recyclerview.widget.RecyclerView

import app.address.databinding.ItemAddressListBinding

internal class AddressListViewHolder(val binding: ItemAddressListBinding) :
    RecyclerView.ViewHolder(binding.root)
