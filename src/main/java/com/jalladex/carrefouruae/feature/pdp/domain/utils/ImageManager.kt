/*
 * Wraps Glide calls that load product images into views. The plain loads draw a URL or resource
 * straight into an ImageView. loadImageAfterScaling waits until the view has a height, then asks
 * for a bitmap scaled to that height. loadImgToTextView does not draw into its view: it resizes
 * the drawable to a given height and passes it, or the failure, to caller callbacks. Every method
 * uses !! on the context, and on any nullable target, so passing null throws.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.cysanex.base.utils.ImageUtils

object ImageManager : ImageUtils() {
    fun loadImage(context: Context?, url: String?, placeHolder: Int, target: ImageView?) {
        Glide.with(context!!)
            .load(url)
            .apply(
                RequestOptions()
                    .placeholder(placeHolder)
            )
            .into(target!!)
    }

    fun loadImage(context: Context?, resId: Int, target: ImageView?) {
        val result = Glide.with(context!!).load(resId)
        result.into(target!!)
    }

    fun loadImageAfterScaling(context: Context?, placeholderRes: Int, imageUrl: String?, imageView: ImageView) {
        if (imageView.height == 0) {
            val vto = imageView.viewTreeObserver
            // Wait until the view is measured, then load again with its real size
            vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removing the listener first makes each deferral fire once, and returning
                    // true lets the frame draw.
                    imageView.viewTreeObserver.removeOnPreDrawListener(this)
                    // The view now has a height, so this call takes the loading branch; if the
                    // height is still 0, it registers again.
                    loadImageAfterScaling(context, placeholderRes, imageUrl, imageView)
                    return true
                }
            })
        } else {
            // Requests the original width and uses the view's height as the target height.
            Glide.with(context!!)
                .asBitmap()
                .dontAnimate()
                .load(imageUrl)
                .apply(RequestOptions().placeholder(placeholderRes)
                    .override(Target.SIZE_ORIGINAL, imageView.height))
                .into(imageView)

            imageView.requestLayout()
        }
    }


    fun loadImgToTextView(context: Context?, url: String?, view: TextView, height: Int, onLoadFailed: (view: TextView) -> Unit, onResourceReady: (image: Drawable) -> Unit) {
        Glide.with(context!!).load(url).into(object : CustomViewTarget<TextView, Drawable>(view) {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                onLoadFailed.invoke(view)
            }

            // Nothing to release, since the drawable is only handed to the callback.
            override fun onResourceCleared(placeholder: Drawable?) {}

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // The result is forced non-null, so a null from resizeDrawable throws before the
                // callback runs.
                val img = resizeDrawable(context, resource, height)
                onResourceReady.invoke(img!!)
            }
        })
    }
}
