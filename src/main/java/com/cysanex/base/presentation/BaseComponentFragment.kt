/*
 * Bottom sheet that, during onCreate, takes the shared BaseView component from a
 * BaseComponentProviderActivity host and then runs the subclass's initDagger. With any other host,
 * both steps are skipped and component stays null.
 */
package com.cysanex.base.presentation

import android.os.Bundle
import androidx.databinding.ViewDataBinding

abstract class BaseComponentFragment<B : ViewDataBinding> : BaseFragment<B>() {
    var component: BaseView? = null
        private set

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? BaseComponentProviderActivity<*>)?.let { viewProvider ->
            component = viewProvider.component
            initDagger()
        }
    }

    abstract fun initDagger()

    fun hideKeyboard() {
        (activity as? BaseComponentProviderActivity<*>)?.hideKeyboard()
    }
}
