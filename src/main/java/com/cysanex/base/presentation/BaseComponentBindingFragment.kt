package com.cysanex.base.presentation

import android.os.Bundle
import androidx.databinding.ViewDataBinding

/***
 * [BaseComponentBindingFragment] class gives an instance of Dagger component
 * and allows to interact with data binding  abstract resources
 */
abstract class BaseComponentBindingFragment<B : ViewDataBinding> : BindingFragment<B>() {

    var component: BaseView? = null
        private set

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? BaseComponentProviderActivity<*>)?.let { viewProvider ->
            component = viewProvider.component
            // Skipped when the host is not a BaseComponentProviderActivity; component then stays
            // null.
            initDagger()
        }
    }

    /**
     * Does nothing when the host is not a BaseComponentProviderActivity.
     */
    fun hideKeyboard() {
        (activity as? BaseComponentProviderActivity<*>)?.hideKeyboard()
    }

    abstract fun initDagger()
}
