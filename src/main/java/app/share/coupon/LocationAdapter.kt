/*
 * Lists coupon locations, with each row showing a location name and address. updateLocations
 * either appends to or replaces the backing list and then redraws every row, and onBindViewHolder
 * reads that list by position.
 */
package app.share.coupon

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemShareCouponAvailableLocationBinding
import com.jalladex.carrefouruae.R
import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.domain.loyaltycard.coupon.LocationData

class LocationAdapter(private val context: Context) : RecyclerView.Adapter<LocationAdapter.LocationViewHolder>() {
    /**
     * Built once from the constructor context and reused for every row inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val locations = ArrayList<LocationData>()

    override fun getItemCount(): Int {
        return locations.size
    }

    /**
     * With clear false the new entries are appended with no duplicate check, e.g. 3 held plus 2
     * passed gives 5 rows; with clear true the result is just the 2 passed.
     */
    fun updateLocations(locations: List<LocationData>, clear: Boolean) {
        if (clear) {
            this.locations.clear()
        }
        this.locations.addAll(locations)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        holder.bind(locations[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val binding = DataBindingUtil.inflate<ItemShareCouponAvailableLocationBinding>(
            inflater,
            R.layout.item_share_coupon_available_location,
            parent,
            false
        )
        // The !! raises a NullPointerException at once if data binding returns no binding.
        return LocationViewHolder(binding!!)
    }

    class LocationViewHolder(private var binding: ItemShareCouponAvailableLocationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LocationData) {
            binding.tvLocationName.setText(StringUtils.trimOrEmpty(item.locationName))
            binding.tvAddress.setText(StringUtils.trimOrEmpty(item.address))
        }

    }
}
