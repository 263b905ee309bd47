/*
 * Shows one service component that is passed in the arguments under SERVICE_SELECTED_COMPONENT.
 * initiView sets the image height, fills the text views with null-safe strings, loads the image
 * with a placeholder, and justifies the paragraph where the platform allows. If the arguments or
 * the component are missing, the views keep their layout defaults.
 */
package com.jalladex.carrefouruae.feature.service.view.fragment

import android.os.Build
import android.text.Layout
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.persistence.data.service.Component
import com.cysanex.base.presentation.BindingFragment
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.ImageUtils
import databinding.FragmentServiceDetailBinding
import app.widget.ViewUtils as ViewSizing

class ServiceDetailFragment : BindingFragment<FragmentServiceDetailBinding>() {

    companion object {
        const val SERVICE_SELECTED_COMPONENT = "SERVICE_SELECTED_COMPONENT"
    }

    /**
     * The height in pixels is twice the margin_large dimension; for example, a 16px margin gives a
     * 32px image.
     */
    private fun getImageHeight() =
        activity.let { resources.getDimension(LandeRiaR.dimen.margin_large).toInt() * 2 }

    override fun getLayout(): Int = R.layout.fragment_service_detail

    override fun bindView(inflater: LayoutInflater?, container: ViewGroup?) =
        inflater?.inflate(R.layout.fragment_service_detail, container, false)

    override fun initiView() {
        fragmentArguments?.run {
            val component = getParcelable<Component>(SERVICE_SELECTED_COMPONENT)
            component?.run {
                binding.imageView.layoutParams.height = getImageHeight()
                // Null fields become non-null strings, so a missing subtitle, name or paragraph
                // still sets text.
                binding.subtitleView.text = StringUtils.getNonNullString(subtitle)
                binding.titleView.text = StringUtils.getNonNullString(nameLoc)
                binding.paragraphView.text = StringUtils.getNonNullString(paragraphContent)
                ImageUtils.loadImgWithPlaceHolderGlide(
                    activity,
                    mediaData?.url,
                    R.drawable.emptystate_placeholder,
                    binding.imageView
                )
                // justificationMode exists only from API 26 (O); older devices keep default
                // alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.paragraphView.justificationMode =
                        Layout.JUSTIFICATION_MODE_INTER_WORD
                }
            }
        }
    }
}
