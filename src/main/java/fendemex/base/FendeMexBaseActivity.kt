/*
 * Hosts the scan screens. It builds and caches the dependency component that fragments take in
 * onCreateView, and it wraps every content layout in a shared frame that carries a loading
 * overlay. showProgress and stopProgress toggle that overlay, and the app context provider is
 * marked active from onCreate until onDestroy. setContentView must run before the progress calls,
 * because it is what finds the overlay views; before that, those calls change nothing visible.
 */
package fendemex.base

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import app.analytics.di.AnalyticsModule
import app.basket.di.BasketModule
import app.di4.AppContextModule
import app.country.CountryConfigHelper
import app.di.orders.OrderHistoryModule
import app.di12.ServiceFactory
import app.di10.InStoreModule
import app.di10.MftgModule
import app.misc.di.ScngMiscModule
import di4.NetworkModule
import app.fendemex.di.FendeMexComponent
import app.fendemex.di.ScngUiInjector
import app.velvevia.discovery.TeltaTixModule
import app.services.di.ServiceModule
import session.AppSession
import app.analytics5.AppContextProvider
import app.ui.util.LocalizedStrings
import app.analytics3.CustomAlertDialog
import coachmark.di.CoachMarkModule
import com.jalladex.carrefouruae.fendemex.R
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.cysanex.base.utils.ImageUtils
import di.ApiModule
import fendemex.di.DaoModule
import fendemex.di.DatabaseModule
import fendemex.di.RepositoryModule
import com.jalladex.carrefour.instore.style.R as InStoreStyleR
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR

open class FendeMexBaseActivity : BaseComponentProviderActivity<ScngUiInjector>() {

    /**
     * All four views are found in setContentView; until then they are null, and the progress
     * methods skip them through safe calls.
     */
    private var rootLayout: FrameLayout? = null
    private var contentLayout: FrameLayout? = null
    private var progressContainer: FrameLayout? = null
    private var loaderImage: ImageView? = null

    /**
     * Each showProgress call makes a fresh pair; stopProgress cancels and resets whichever pair is
     * current.
     */
    private var loaderAnimation: RotateAnimation? = null
    private var secondaryLoaderAnimation: RotateAnimation? = null

    /**
     * Built on the first call and cached in mComponent, so every later call returns the same
     * instance. Two different classes named BasketModule are passed, from app.basket2 and
     * app.di10, under separate parameters.
     */
    override fun getComponent(): ScngUiInjector? {
        if (mComponent == null)
            mComponent =   FendeMexComponent.builder().
            appContextModule(AppContextModule(AppSession.getInstance())).build().createComponent(
                apiModule = ApiModule(),
                repositoryModule = RepositoryModule(),
                databaseModule = DatabaseModule(),
                daoModule = DaoModule(),
                serviceFactory = ServiceFactory(),
                basketModule = app.basket2.BasketModule(),
                orderHistoryModule = OrderHistoryModule(),
                basketDiModule = BasketModule(),
                networkModule = NetworkModule(),
                mftgModule = MftgModule(),
                inStoreBasketModule = app.di10.BasketModule(),
                analyticsModule = AnalyticsModule(),
                inStoreModule = InStoreModule(),
                coachMarkModule = CoachMarkModule(),
                teltaTixModule = TeltaTixModule(),
                serviceModule = ServiceModule(),
                scngMiscModule = ScngMiscModule()
            )
        return mComponent as ScngUiInjector
    }

    /**
     * bringToFront keeps the overlay drawn above the content inside the shared frame.
     */
    override fun showProgress() {
        loaderAnimation = createRotateAnimation()
        secondaryLoaderAnimation = createRotateAnimation()
        ImageUtils.loadMafLoader(this, loaderImage)
        progressContainer?.visibility = View.VISIBLE
        progressContainer?.bringToFront()
    }

    fun stopProgress() {
        progressContainer?.visibility = View.GONE
        loaderAnimation?.cancel()
        loaderAnimation?.reset()
        secondaryLoaderAnimation?.cancel()
        secondaryLoaderAnimation?.reset()
    }

    /**
     * Makes one full turn about the view's centre every 3000 ms and repeats without end, at
     * constant speed because the interpolator is linear.
     */
    fun createRotateAnimation(): RotateAnimation {
        val rotate = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.repeatCount = Animation.INFINITE
        rotate.duration = 3000
        rotate.interpolator = LinearInterpolator()
        return rotate
    }

    /**
     * On every create, marks the provider active and gives it the currency code from the country
     * config.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppContextProvider.getInstance(this).setActive(true)
        AppContextProvider.getInstance(this).setCurrencyCode(CountryConfigHelper.getCurrencyCode2())
    }

    /**
     * Marks the provider inactive before the base class tears the activity down.
     */
    override fun onDestroy() {
        AppContextProvider.getInstance(this).setActive(false)
        super.onDestroy()
    }

    /**
     * Left empty, so this activity logs no screen-open event.
     */
    override fun logScreenOpenEvent() {}

    /**
     * Each layout passed here is inflated into mainView inside activity_sg_base, and that base
     * frame becomes the real content view. The view lookups come first, so the overlay fields are
     * already set by the time subclasses use them.
     */
    override fun setContentView(layoutResID: Int) {

        rootLayout =
            layoutInflater.inflate(R.layout.activity_sg_base, null) as FrameLayout

        contentLayout = rootLayout?.findViewById(R.id.mainView)
        progressContainer = rootLayout?.findViewById(R.id.rl_progressbar)
        loaderImage = rootLayout?.findViewById(R.id.maf_loaderview)

        layoutInflater.inflate(layoutResID, contentLayout, true)

        super.setContentView(rootLayout)
    }

    /**
     * The dialog gets the no-internet title, the message, the lbl_Empty string and the OK label,
     * all fetched through LocalizedStrings.
     */
    fun showNoInternetDialog() {

        val dlg = CustomAlertDialog(
            this,
            LocalizedStrings.getLocalizedString(this, LandeRiaR.string.no_internet_title),
            LocalizedStrings.getLocalizedString(this, LandeRiaR.string.no_internet_msg),
            LocalizedStrings.getLocalizedString(this, InStoreStyleR.string.lbl_Empty),
            LocalizedStrings.getLocalizedString(this, R.string.lbl_ok)
        )

        dlg.show()
    }

    /**
     * Takes effect only when called right after startActivity or finish; slide_in_down animates
     * the entering screen and slide_down the leaving one.
     */
    fun applySlideTransition() {
        overridePendingTransition(
            R.anim.slide_in_down,
            BaseR.anim.slide_down
        )
    }
}
