/*
 * Binds a service tile showing its localized name and image. The image height is fixed once, when
 * the holder is created, rather than on each bind.
 */
package app.service.ui

import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import app.databinding.ServiceComponentBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.R.dimen
import com.jalladex.persistence.data.service.Component
import com.cysanex.base.utils.StringUtils
import app.widget.ViewUtils

class ServiceComponentViewHolder(val binding: ServiceComponentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.serviceImage.layoutParams.height =
            computeImageHeight()
    }

    /**
     * getDimension returns pixels as a float, which is truncated before doubling, so 16.5 px gives
     * 16 and a height of 32.
     */
    private fun computeImageHeight() =
        binding.root.context.resources.getDimension(dimen.margin_large).toInt() * 2

    fun bindComponent(serviceComponent: Component) {
        binding.serviceName.text = StringUtils.getNonNullString(serviceComponent.nameLoc)
        ImageUtils.loadImgWithPlaceHolderGlide(
            binding.root.context, serviceComponent.mediaData?.url,
            R.drawable.emptystate_placeholder, binding.serviceImage
        )
    }
}
