/*
 * Holds the inflated cart item binding so adapters can reach its views.
 */
package cart.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.CartItemBinding

class CartViewHolder(val binding: CartItemBinding) : RecyclerView.ViewHolder(binding.root)
