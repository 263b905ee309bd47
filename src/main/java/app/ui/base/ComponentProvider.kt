package app.ui.base

import android.os.Bundle
import com.cysanex.base.presentation.BaseActivity
import com.cysanex.base.presentation.BaseView

/**
 * An activity that owns the injection component of its screens: the component is provided by the
 * subclass, which injects itself (initDagger) before the activity is created.
 */
abstract class ComponentProvider : BaseActivity() {

    abstract fun provideComponent(): BaseView

    abstract fun initDagger()

    override fun onCreate(savedInstanceState: Bundle?) {
        initDagger()
        super.onCreate(savedInstanceState)
    }
}
