package app.pdp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.config.env.FlutterConstants
import databinding.DietryItemBinding
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.persistence.data.product.contract.DietaryContract
import com.cysanex.base.utils.ImageUtils
import session.AppSession

/**
 * Adapter listing the dietary items of a product.
 *
 * @param context used to load the icons
 * @param items dietary items to show
 */
class DietaryAdapter(
    val context: Context,
    private val items: List<DietaryContract>
) : RecyclerView.Adapter<DietaryAdapter.DietaryViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: DietaryViewHolder, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DietaryViewHolder {
        val inflate: DietryItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.dietry_item, parent, false
        )
        return DietaryViewHolder(inflate)
    }

    /**
     * View holder for a single dietary item.
     */
    inner class DietaryViewHolder(private val binding: DietryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Bind method for DietaryViewHolder class.
         *
         * @param item dietary item to show
         */
        fun bind(item: DietaryContract) {
            // The icon path is appended to the image base URL; the placeholder shows until it
            // loads. Uses the adapter's context, not the view's.
            ImageUtils.loadImgWithPlaceHolderGlide(
                context,
                FlutterConstants.imageBaseUrl() + item.iconUrl,
                R.drawable.food_maestro_placeholder,
                binding.ivIcon
            )
            // Falls back from the session language to "en", then to an empty string, so a missing
            // translation never shows null.
            binding.tvDescription.text =
                item.description[AppSession.getInstance().baseSharedPreferences.getCurrentLanguage()]
                    ?: item.description["en"] ?: ""
        }
    }
}
