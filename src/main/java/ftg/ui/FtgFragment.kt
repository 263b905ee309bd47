/*
 * Base fragment that takes its dependency component, listener and shared view model from the
 * hosting activity through InStoreHelper's resolver. Injection runs only when the resolved
 * component is an FtgComponent. The shared view model cast throws if the activity yields another
 * type. initViews hands off to initView, the hook that screens override.
 */
package ftg.ui

import androidx.databinding.ViewDataBinding
import app.di.ComponentHolder
import app.di.SharedViewModelProvider
import app.ftg.cart.FtgSharedViewModel
import app.ftg.product.ComponentFactories
import app.ftg.product.FtgViewModelFactory
import app.instore.base.ScreenListener
import app.instore.fragment.BaseMvpFragment
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent
import com.cysanex.base.presentation.BaseView

abstract class FtgFragment<B : ViewDataBinding> : BaseMvpFragment<B>(),ComponentHolder<FtgComponent>,SharedViewModelProvider<FtgSharedViewModel> {

    /**
     * This is lazy, so the activity is asked only on first use, after attachment. Reading it
     * before the fragment is attached makes requireActivity throw.
     */
    protected val uiComponent by lazy { provideSharedViewModel() }

    /** Makes the screen's view models (by viewModels { viewModelFactory }); needs the activity's FtgComponent. */
    protected val viewModelFactory: FtgViewModelFactory
        get() = ComponentFactories.getAppFactory(component)

    override fun provideComponent(): BaseView {
        return InStoreHelper.ComponentResolver.resolveComponent(requireActivity())
    }

    final override fun initDagger() {
        if (component is FtgComponent)
            inject(component as FtgComponent)
    }

    override fun getSecondaryListener(): ScreenListener {
        return InStoreHelper.ComponentResolver.resolveDependencies(requireActivity())
    }

    final override fun provideSharedViewModel(): FtgSharedViewModel {
        return InStoreHelper.ComponentResolver.resolveSharedViewModel(requireActivity()) as FtgSharedViewModel
    }

    /**
     * The screen's own setup, run from initViews once the views exist; screens override it and
     * call this first.
     */
    open fun initView() {
    }

    override fun initViews() = initView()
}
