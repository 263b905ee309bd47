/*
 * Shows and hides a loader view on an activity's content root. inflateProgressBar creates the
 * binding, and toggleLoader either loads the animated loader image with Glide and attaches the
 * view, or detaches it. The same binding has to be passed to both the show and hide calls, because
 * removal only happens when that binding's root is attached to the content view.
 */
package com.cysanex.base.utils

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.cysanex.base.R
import databinding.ProgressBarViewBinding

object ProgressLoaderHelper {
    fun inflateProgressBar(context: Context): ProgressBarViewBinding {
        val inflater = LayoutInflater.from(context)
        return ProgressBarViewBinding.inflate(inflater)
    }

    fun toggleLoader(context: Context, progressBarViewBinding: ProgressBarViewBinding, isLoading: Boolean) {
        // The context has to be an Activity, or the cast throws. Showing happens only for a
        // FragmentActivity; a plain Activity shows nothing but can still remove the view.
        val rootView = (context as Activity).findViewById<ViewGroup>(android.R.id.content)!!
        if (isLoading) {
            if (context is FragmentActivity) {
                Glide.with(context).load(R.raw.maf_loader)
                    .into(progressBarViewBinding.botPLoader)

                // Skips the add when the view already has a parent, so repeated show calls do not
                // add it again.
                if (progressBarViewBinding.root.parent == null) {
                    rootView.addView(progressBarViewBinding.root)
                }

                // Raises the loader above any content views added after it.
                progressBarViewBinding.root.bringToFront()
            }

        } else {
            // Removes the view only when its parent is this activity's content view.
            if (progressBarViewBinding.root.parent == rootView)
                rootView.removeView(progressBarViewBinding.root)
        }
    }
}
