/*
 * Builds its view in code: one loader image centred in a frame, its size given in
 * density-independent units, on a dialog window whose background is cleared once it starts.
 */
package com.cysanex.base.presentation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.cysanex.base.utils.ImageUtils

/**
 * A loader shown over the screen while work runs; the host dismisses it.
 */
class LoadingDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Turns dp into pixels; at density 2.0, 64 dp gives 128 px, and toInt drops any fraction.
        val size = (LOADER_SIZE_DP * resources.displayMetrics.density).toInt()
        val loader = ImageView(context).also { ImageUtils.loadMafLoader(context, it) }
        return FrameLayout(context).apply {
            addView(loader, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        }
    }

    override fun onStart() {
        super.onStart()
        // Clears the window's background so only the loader shows over the screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private companion object {
        const val LOADER_SIZE_DP = 64
    }
}
