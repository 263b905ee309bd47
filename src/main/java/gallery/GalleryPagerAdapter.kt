/*
 * A ViewPager adapter that shows one zoomable image page for each gallery entry, loading the
 * entry's image with a placeholder. A confirmed single tap on a page is reported to the listener.
 * Each page's view also serves as its page key, so the lookup and removal methods rely on that
 * identity.
 */
package gallery

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.cysanex.base.utils.ImageUtils
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductGalleryContract
import zoomview.ZoomImageView
import galleryevents.GalleryListener

class GalleryPagerAdapter(
    private val context: Context,
    private val imageList: List<ProductGalleryContract>,
    val listener: GalleryListener,
) :
    PagerAdapter() {

    override fun isViewFromObject(view: View, item: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view === item
    }

    override fun getCount(): Int {
        return imageList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val contract = imageList[position]
        val mImage = ZoomImageView(container.context)

        ImageUtils.loadImgWithPlaceHolderGlide(
            context,
            contract.image,
            R.drawable.emptystate_placeholder_pdp,
            mImage
        )

        // Both -1 values equal MATCH_PARENT, so the image fills the pager.
        container.addView(mImage, -1, -1)

        mImage.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
                listener.onImageClick()
                return true
            }

            // Double taps are left unconsumed here; only a confirmed single tap reaches the
            // listener.
            override fun onDoubleTap(motionEvent: MotionEvent): Boolean {
                return false
            }

            override fun onDoubleTapEvent(motionEvent: MotionEvent): Boolean {
                return false
            }
        })
        return mImage
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The cast holds because instantiateItem returned the view as the page key.
        container.removeView(item as View)
    }
}
