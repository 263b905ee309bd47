package basescreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.instore.base.ScreenListener
import basedi.BaseComponent

/**
 * Base of the in-store compose screens: before the screen is created it builds the screen's
 * component, lets the screen inject itself from it and takes the screen's listener.
 */
abstract class BaseComposeActivity : AppCompatActivity() {

    lateinit var component: BaseComponent
        private set

    lateinit var screenListener: ScreenListener
        private set

    abstract fun createComponent(): BaseComponent

    abstract fun initDagger()

    abstract fun createScreenListener(): ScreenListener

    override fun onCreate(savedInstanceState: Bundle?) {
        component = createComponent()
        initDagger()
        screenListener = createScreenListener()
        super.onCreate(savedInstanceState)
    }
}
