package app.ui.base

import android.os.Bundle
import com.cysanex.base.presentation.BaseActivity
import com.cysanex.base.presentation.BaseView

/**
 * An activity that owns the injection component of its screens: the component is provided by the
 * subclass, which injects itself (initDagger) before the activity is created.
 */
abstract class ComponentProvider : BaseActivity(), app.di.ComponentProvider {

    abstract override fun provideComponent(): BaseView

    abstract override fun initDagger()

    /** The component its screens resolve (InStoreHelper.ComponentResolver): the one it provides. */
    override fun getComponent(): BaseView = provideComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        initDagger()
        super.onCreate(savedInstanceState)
    }
}
