/*
 * Base bottom sheet that inflates a layout chosen by the subclass through data binding, stores the
 * binding, and calls hooks at fixed lifecycle points: initCallbacks in onCreate and initiView once
 * the view exists. The dialog is a BottomSheetDialog styled with BottomSheetDialogTheme, and
 * helper methods show or hide a loader view.
 */
package com.cysanex.base.presentation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.cysanex.base.R
import com.cysanex.base.utils.ImageUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lifecycle.FragmentValueHolder

abstract class BaseFragment<B : ViewDataBinding> : BottomSheetDialogFragment() {
    abstract fun getLayout(): Int
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: B

    abstract fun initiView()
    protected fun initCallbacks() {}

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    protected open fun showProgressBar(imageView: ImageView?, view: View) {
        view.visibility = View.VISIBLE
        imageView?.let {
            ImageUtils.loadMafLoader(view.context, it)
        }
        // Raised above its siblings so the loader draws over the content.
        view.bringToFront()
    }

    protected open fun hideProgressBar(view: View) {
        view.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCallbacks()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes theme, which getTheme resolves to BottomSheetDialogTheme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false, so the fragment adds the returned root itself.
        val dataBinding: ViewDataBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        // The cast to B is unchecked, so a layout whose binding is not B fails only where the
        // binding is used.
        @Suppress("UNCHECKED_CAST")
        binding = FragmentValueHolder(this, dataBinding).value as B
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after binding is set, so initiView can read it.
        initiView()
    }

    companion object {
        /** The tag the bottom sheets log under. */
        const val TAG = "BaseFragment"
    }
}
