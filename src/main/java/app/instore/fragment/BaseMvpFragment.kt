/*
 * Serves as a base for data-bound screens that inflate their layout directly, with no wrapper. The
 * screen listener and the component are obtained in onAttach, then the subclass's own injection
 * runs before the superclass attach. Subclasses must supply the component, the injection and
 * initViews, which runs after the superclass's onViewCreated.
 */
package app.instore.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import lifecycle.FragmentValueHolder
import app.instore.base.ListenerProvider
import app.instore.base.ScreenListener

import com.jalladex.carrefour.instore.util.ErrorHandler
import com.cysanex.base.presentation.BaseFragment

import com.cysanex.base.presentation.BaseView

import app.di.ComponentProvider

abstract class BaseMvpFragment<B : ViewDataBinding> : BaseFragment<B>(), ComponentProvider, ListenerProvider {
    protected val instoreUtil: ErrorHandler by lazy { ErrorHandler() }
    private lateinit var delegate: ScreenListener
    @get:JvmName("getComponentField")
    protected lateinit var component: BaseView
    final override fun getPrimaryListener(): ScreenListener = delegate
    final override fun getComponent(): BaseView = component

    final override fun initiView() {
    }

    override fun onAttach(context: Context) {
        // initDagger depends on component, so delegate and component are assigned first; a null
        // secondary listener throws IllegalStateException.
        delegate = checkNotNull(getSecondaryListener())
        component = provideComponent()
        initDagger()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Not attached to the container, because the fragment framework adds the returned root
        // itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        // The cast to B is unchecked because of type erasure, so a layout whose binding is not B
        // fails only where B's members are used.
        this.binding = FragmentValueHolder(this, binding).value as B
        return this.binding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclass setup runs after the superclass has handled the new view.
        initViews()
    }

    fun startDelegate() {
        delegate.onRefresh()
    }

    fun stopDelegate() {
        delegate.onShow()
    }

    abstract fun initViews()

    abstract override fun provideComponent(): BaseView

    abstract override fun initDagger()
}
