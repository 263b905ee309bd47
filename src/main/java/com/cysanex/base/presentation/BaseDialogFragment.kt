package com.cysanex.base.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

/**
 * A dialog whose layout ([getLayout]) is inflated with data binding; subclasses set up the views
 * in [initiView], once [binding] is there.
 */
abstract class BaseDialogFragment<B : ViewDataBinding> : DialogFragment() {

    protected lateinit var binding: B

    abstract fun getLayout(): Int

    abstract fun initiView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initiView()
    }
}
