/*
 * Renders product variants (ChildElement items) as selectable cells and reports taps on in-stock
 * variants to a VariantClickListener. For each item the holder looks at the first variant option
 * qualifier: an image URL gives a picture, otherwise a non-empty hex code gives a colour swatch,
 * and otherwise its value is shown as text. Unavailable stock fades the chosen view and shows
 * strike-through lines. The selected item writes its label into the titleLabel passed in from
 * outside, which every holder shares. getSelectedPosition lets callers find the first item whose
 * selected flag is set.
 */
package app.pdp.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.widget.show
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.ChildElement
import com.jalladex.carrefouruae.feature.pdp.domain.model.VariantOptionQualifier
import com.jalladex.carrefouruae.feature.pdp.domain.utils.ImageManager
import databinding.ItemProductVariantBinding
import listener.VariantClickListener
import java.util.Locale

class VariantAdapter(
    private val context: Context, private val childElements: ArrayList<ChildElement>,
    private val titleLabel: TextView, private val variantclickListener: VariantClickListener
) :
    RecyclerView.Adapter<VariantAdapter.VariantViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): VariantViewHolder {
        // This will inflate the layout for each item in the RecyclerView
        val binding = DataBindingUtil
            .inflate<ItemProductVariantBinding>(
                LayoutInflater.from(context), R.layout.item_product_variant,
                parent, false
            )
        return VariantViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: VariantViewHolder, i: Int) {
        viewHolder.bind(childElements[i], titleLabel)
        // A null variantData, a null stock or an unavailable stock all count as not clickable
        // here.
        if (childElements[i].variantData?.stock?.isAvailable == true) {
            viewHolder.itemView.setOnClickListener { view: View? ->
                this.onItemClick(
                    i,
                    view
                )
            }
        } else {
            // Clearing is needed because holders are recycled; otherwise an out-of-stock row could
            // keep the listener set for an earlier in-stock item.
            viewHolder.itemView.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return childElements.size
    }

    fun getSelectedPosition(): Int {
        // Linear scan that returns the first selected index, or -1 when nothing is selected or the
        // list is empty.
        for (i in childElements.indices) {
            if (childElements[i].selected) {
                return i
            }
        }
        return -1
    }

    private fun onItemClick(position: Int, view: View?) {
        variantclickListener.onVariantSelected(childElements[position])
    }

    class VariantViewHolder(itemViewBinding: ItemProductVariantBinding) :
        RecyclerView.ViewHolder(itemViewBinding.getRoot()) {
        private var binding: ItemProductVariantBinding

        init {
            binding = itemViewBinding
        }

        fun bind(childData: ChildElement, titleLabel: TextView) {
            val variantData = childData.variantData
            // A null variantData skips every view update except executePendingBindings, so the
            // cell keeps whatever an earlier bind left on it.
            if (variantData != null) {
                val variantOptionQualifiers: List<VariantOptionQualifier?>? =
                    variantData.variantOptionQualifiers
                // Null or empty qualifiers leave both containers as they were, but the selection
                // and stock handling below still run.
                if (!variantOptionQualifiers.isNullOrEmpty()) {

                    // The first qualifier decides whether an image, a color swatch or text is shown
                    val firstOrNull = variantOptionQualifiers.firstOrNull()
                    // Image case: only pdpVariantImage is shown among the three image views, and
                    // the text container is hidden.
                    if (firstOrNull?.image?.url != null) {
                        binding.pdpVariantTextContainer.visibility = View.GONE
                        binding.pdpVariantVisualContainer.visibility = View.VISIBLE
                        binding.pdpVariantImage.visibility = View.VISIBLE
                        binding.pdpVariantWhiteImage.visibility = View.GONE
                        binding.pdpVariantOtherImage.visibility = View.GONE
                        ImageManager.loadImage(
                            binding.root.context,
                            variantOptionQualifiers[0]?.image?.url,
                            R.drawable.emptystate_placeholder,
                            binding.pdpVariantImage
                        )
                        val stock = childData.variantData?.stock
                        if (stock != null) {
                            setAvailabilityAlpha(
                                stock.isAvailable,
                                binding.pdpVariantImage,
                                0.3f
                            )
                        }
                    } else {
                        val variantOptionQualifier =
                            variantOptionQualifiers.firstOrNull()
                        // Swatch case: all three image views are hidden first, then exactly one of
                        // the two swatch views is shown below.
                        if (!variantOptionQualifier?.hexCode.isNullOrEmpty()) {
                            binding.pdpVariantTextContainer.visibility = View.GONE
                            binding.pdpVariantVisualContainer.visibility = View.VISIBLE
                            binding.pdpVariantImage.visibility = View.GONE
                            binding.pdpVariantWhiteImage.visibility = View.GONE
                            binding.pdpVariantOtherImage.visibility = View.GONE
                            val pdpVariantImageView: ImageView
                            val hexCode = variantOptionQualifier?.hexCode?.trim()
                            // After trimming, "#ffffff" in any letter case uses the separate white
                            // view; any other code tints pdpVariantOtherImage instead.
                            if (hexCode.equals(
                                    "#ffffff",
                                    ignoreCase = true
                                )
                            ) {
                                pdpVariantImageView = binding.pdpVariantWhiteImage
                            } else {
                                pdpVariantImageView = binding.pdpVariantOtherImage
                                try {
                                    // Color.parseColor accepts forms such as "#FF0000" and throws
                                    // IllegalArgumentException otherwise, including for "" when
                                    // hexCode is null; the catch then loads the placeholder
                                    // drawable into the same view.
                                    pdpVariantImageView.setColorFilter(Color.parseColor(hexCode ?: ""))
                                } catch (e: Exception) {
                                    ImageManager.loadImage(
                                        binding.root.context,
                                        R.drawable.emptystate_placeholder,
                                        pdpVariantImageView
                                    )
                                }
                            }
                            show(pdpVariantImageView)
                            val stock = childData.variantData?.stock
                            if (stock != null) {
                                setAvailabilityAlpha(
                                    stock.isAvailable,
                                    pdpVariantImageView,
                                    0.3f
                                )
                            }
                        } else {
                            // Text case: the visual container is hidden, and a null value shows as
                            // an empty title.
                            binding.pdpVariantVisualContainer.visibility = View.GONE
                            binding.pdpVariantTextContainer.visibility = View.VISIBLE
                            binding.pdpVariantItemTitle.text =
                                variantOptionQualifiers[0]?.value ?: ""
                            val stock = childData.variantData?.stock
                            if (stock != null) {
                                // Text fades to 0.5 when unavailable, while images and swatches
                                // fade to 0.3.
                                setAvailabilityAlpha(
                                    stock.isAvailable,
                                    binding.pdpVariantItemTitle,
                                    0.5f
                                )
                            }
                        }
                    }
                }

                val selected = childData.selected
                binding.pdpVariantSelector.isSelected = selected

                // Update the title label if selected
                if (selected) {
                    titleLabel.text =
                        variantOptionQualifiers?.getOrNull(0)?.let { buildLabel(it) }
                }
                val stock = childData.variantData?.stock
                if (stock != null) {
                    // A null stock skips this block, leaving the selector's enabled state and the
                    // strike-through lines as an earlier bind set them.
                    val available = stock.isAvailable
                    // Set item status (Out of Stock if not available)
                    binding.pdpVariantSelector.isEnabled = available

                    // Handle strike-through line for out-of-stock items
                    if (available) {
                        binding.imageOutOfStockLineView.visibility = View.GONE
                        binding.textOutOfStockLineView.visibility = View.GONE
                    } else {
                        show(binding.imageOutOfStockLineView)
                        show(binding.textOutOfStockLineView)
                    }
                }
            }
            // Refresh the binding data
            binding.executePendingBindings()
        }

        private fun buildLabel(variantOptionQualifier: VariantOptionQualifier): String {
            return if (variantOptionQualifier.equals("size")) {
                variantOptionQualifier.name?.uppercase(
                    Locale.getDefault()
                ) ?: ""
            } else (variantOptionQualifier.name?.uppercase(
                Locale.getDefault()
            ) ?: "") + " - " + variantOptionQualifier.value
        }

        // Unavailable variants are faded to the given alpha
        private fun setAvailabilityAlpha(isAvailable: Boolean, view: View, unavailableAlpha: Float) {
            // Available views are set back to full opacity so a recycled view does not keep the
            // fade from an out-of-stock item.
            if (isAvailable) {
                view.alpha = 1.0f
            } else {
                view.alpha = unavailableAlpha
            }
        }
    }

    companion object {
        @JvmField
        val MAX_SPAN_COUNT: Int = 8
    }
}
