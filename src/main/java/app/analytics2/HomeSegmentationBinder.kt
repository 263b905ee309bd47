/*
 * Binds segment data to the views of a home section, showing a view when its text or URL is
 * non-empty and hiding it otherwise. The image and the view-all link are also gated on the
 * "home.segmentation.experiment" toggle. applySegmentLayout rewrites the image constraint, the
 * container width and the subtitle margins according to how many segments are shown.
 * setWidthForScreen sizes a view from the display width. The object holds no state.
 */
package app.analytics2

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.content.res.Resources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.ImageUtils
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show

object HomeSegmentationBinder {

    @JvmStatic
    fun bindImage(imageView: ImageView, url: String?) {
        // TextUtils.isEmpty is true for null as well as "", so a missing URL hides the image even
        // when the experiment is on.
        if (!TextUtils.isEmpty(url) && FeatureToggleHelperImp.getExperimentValue("home.segmentation.experiment")) {
            ImageUtils.loadImg(imageView.context, url, imageView)
            show(imageView)
        } else {
            hide(imageView)
        }
    }

    @JvmStatic
    fun bindTitle(titleTextView: TextView, title: String?) {
        // Unlike the image and view-all bindings, the title is not gated on the experiment toggle.
        if (!TextUtils.isEmpty(title)) {
            show(titleTextView)
            titleTextView.text = title
        } else {
            hide(titleTextView)
        }
    }

    @JvmStatic
    fun bindViewAll(
        viewAllTextView: TextView,
        title: String?,
        url: String?,
        onClick: ((String) -> Unit)? = null
    ) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || !FeatureToggleHelperImp.getExperimentValue("home.segmentation.experiment")) {
            hide(viewAllTextView)
            return
        }

        show(viewAllTextView)
        viewAllTextView.text = title

        // The early return already guarantees that url is non-empty, so the listener is always set
        // here. With a null onClick the view becomes clickable but does nothing.
        url?.let { link ->
            viewAllTextView.setOnClickListener {
                onClick?.invoke(link)
            }
        }
    }

    @JvmStatic
    fun applySegmentLayout(
        layoutCl: ConstraintLayout,
        imageView: ImageView,
        titleTextView: TextView,
        subtitleTextView: TextView,
        segmentCount: Int,
        hasSubtitle: Boolean
    ) {
        // Zero or negative counts leave the layout untouched.
        if (segmentCount < 1) return

        val constraintSet = ConstraintSet()
        // Cloning copies the container's current child constraints, so only the connections
        // changed below differ when the set is applied.
        constraintSet.clone(layoutCl)

        when {
            // With one or two segments, the image's bottom is pinned to the container's bottom,
            // the container fills its parent and the subtitle loses all margins.
            segmentCount < 3 -> {
                constraintSet.connect(
                    imageView.id, ConstraintSet.BOTTOM,
                    layoutCl.id, ConstraintSet.BOTTOM, 0
                )
                layoutCl.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                imageView.layoutParams.width = imageView.resources.getDimensionPixelOffset(R.dimen.width38)
                with(ViewUtils) { subtitleTextView.setMarginsRes(
                    R.dimen.layoutMargin0, R.dimen.layoutMargin0,
                    R.dimen.layoutMargin0, R.dimen.layoutMargin0
                ) }
            }
            // With more than three segments, the container gets a fixed dimension width. The
            // image's bottom sits on the title's top when a subtitle is shown, or aligns with the
            // title's bottom when it is not.
            segmentCount > 3 -> {
                layoutCl.layoutParams.width = layoutCl.resources.getDimensionPixelOffset(R.dimen.width_110)
                with(ViewUtils) { subtitleTextView.setMarginsRes(
                    R.dimen.layoutMargin0, R.dimen.layoutMargin4,
                    R.dimen.layoutMargin0, R.dimen.layoutMargin0
                ) }
                imageView.layoutParams.width = imageView.resources.getDimensionPixelOffset(R.dimen.width38)
                if (hasSubtitle) {
                    constraintSet.connect(
                        imageView.id, ConstraintSet.BOTTOM,
                        titleTextView.id, ConstraintSet.TOP, 0
                    )
                } else {
                    constraintSet.connect(
                        imageView.id, ConstraintSet.BOTTOM,
                        titleTextView.id, ConstraintSet.BOTTOM, 0
                    )
                }
            }
            else -> {
                // segmentCount == 3
                layoutCl.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                // Apart from the MATCH_PARENT container width above, this branch repeats the
                // over-three branch.
                with(ViewUtils) { subtitleTextView.setMarginsRes(
                    R.dimen.layoutMargin0, R.dimen.layoutMargin4,
                    R.dimen.layoutMargin0, R.dimen.layoutMargin0
                ) }
                imageView.layoutParams.width = imageView.resources.getDimensionPixelOffset(R.dimen.width38)
                if (hasSubtitle) {
                    constraintSet.connect(
                        imageView.id, ConstraintSet.BOTTOM,
                        titleTextView.id, ConstraintSet.TOP, 0
                    )
                } else {
                    constraintSet.connect(
                        imageView.id, ConstraintSet.BOTTOM,
                        titleTextView.id, ConstraintSet.BOTTOM, 0
                    )
                }
            }
        }
        // Carry the widths and margins set above into the set so that applying it keeps them.
        constraintSet.constrainWidth(imageView.id, imageView.layoutParams.width)
        (subtitleTextView.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
            constraintSet.setMargin(subtitleTextView.id, ConstraintSet.LEFT, lp.leftMargin)
            constraintSet.setMargin(subtitleTextView.id, ConstraintSet.RIGHT, lp.rightMargin)
            constraintSet.setMargin(subtitleTextView.id, ConstraintSet.START, lp.marginStart)
            constraintSet.setMargin(subtitleTextView.id, ConstraintSet.END, lp.marginEnd)
            constraintSet.setMargin(subtitleTextView.id, ConstraintSet.TOP, lp.topMargin)
            constraintSet.setMargin(subtitleTextView.id, ConstraintSet.BOTTOM, lp.bottomMargin)
        }
        // Applying writes the set's constraints, widths and margins back onto the children's
        // layout params. The subtitle's params must already be ConstraintLayout.LayoutParams, or
        // the cast above throws.
        constraintSet.applyTo(layoutCl)
    }

    @JvmStatic
    fun setWidthForScreen(view: View, layoutWidthDp: Int) {
        // Resources.getSystem() gives the whole display's metrics. For example, on a 1080 px wide
        // display where ViewUtils.dpToPx returns 48, the width becomes 1032 px, truncated to Int.
        view.layoutParams.width =
            (Resources.getSystem().displayMetrics.widthPixels - ViewUtils.dpToPx(view.context, layoutWidthDp)).toInt()
    }
}
