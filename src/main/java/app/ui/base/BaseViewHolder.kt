/*
 * Inflates the layout into the parent without attaching it, then runs the subclass setup hooks
 * from the constructor in a fixed order.
 */
package app.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * Declares LifecycleOwner without supplying a lifecycle, so each concrete subclass must provide
 * one.
 */
abstract class BaseViewHolder<B, VM>
constructor(
    @LayoutRes layoutId: Int,
    private val parent: ViewGroup
)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)),
    LifecycleOwner {

    abstract fun setupLayout(parent: ViewGroup, holderView: View)

    abstract fun setupListeners()

    abstract fun initData()

    abstract fun bindViews(holderView: View)

    protected fun initViews() {
        bindViews(itemView)
    }

    /**
     * The hooks run in the order bindViews, initData, setupListeners, setupLayout. They run during
     * base construction, before subclass property initializers, so subclass fields set in their
     * declarations are not yet assigned here.
     */
    init {
        initViews()
        initData()
        setupListeners()
        setupLayout(parent, itemView)
    }

}
