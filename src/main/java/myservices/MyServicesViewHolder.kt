/*
 * Binds one MyServicesData row into its item binding, either showing the service image loaded with
 * emptystate_placeholder as its placeholder or hiding it.
 */
package myservices

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.myservices.MyServicesData
import app.databinding.ItemMyServicesBinding
import com.cysanex.base.utils.ImageUtils

class MyServicesViewHolder(val binding: ItemMyServicesBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The image shows only for a non-null, non-empty url. secondaryView is hidden on every path.
     */
    fun bind(myServicesData: MyServicesData) {
        // run binds the url as this; a null url skips to the elvis branch below.
        myServicesData.url?.run {
            if (this.isNotEmpty() && this.isNotEmpty()) {
                binding.serviceImage.visibility = View.VISIBLE
                binding.secondaryView.visibility = View.GONE
                ImageUtils.loadImgWithPlaceHolderGlide(
                    binding.root.context,
                    this,
                    R.drawable.emptystate_placeholder,
                    binding.serviceImage
                )
            } else {
                // An empty url hides the image too, so a recycled row does not keep showing a
                // previous row's image.
                binding.serviceImage.visibility = View.GONE
                binding.secondaryView.visibility = View.GONE
            }
        } ?: run {
            binding.serviceImage.visibility = View.GONE
            binding.secondaryView.visibility = View.GONE
        }
    }
}
