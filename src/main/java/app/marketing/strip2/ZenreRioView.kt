/*
 * Shows a dismissible promo strip whose content comes from a view model and may include a
 * countdown timer or Bambuser text. Construction runs Dagger injection, inflates the layout into
 * this FrameLayout and starts observing the view model's result with the hosting activity as
 * lifecycle owner. Each successful result that carries an id goes through setData, which binds
 * text, icon, styles, timer and click handlers, and then the strip is shown. Errors are logged and
 * hide the strip. The close button records the current time through the view model before hiding,
 * and refresh() asks the view model to fetch again.
 */
package app.marketing.strip2

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import app.databinding.BaseStripBannerBinding
import app.ralmezo.ZenreRioViewModel
import app.navigation.DeepLinkNavigator
import app.order.di.OrderModule
import app.widget.hide
import app.widget.parseColorOrDefault
import app.widget.setBoldFont
import app.widget.setRegularFont
import app.widget.show
import logging.Logger
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.cysanex.base.feature.zenrerio.Bambuser
import com.cysanex.base.feature.zenrerio.ZenreRioResponse
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.UiState
import dralarix.callback.DaggerAppComponent
import session.AppSession
import javax.inject.Inject
import analytics.AnalyticsTracker
import timer.CountDownHelper
import timer.TimerComposeView

class ZenreRioView(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int = 0) : FrameLayout(context,attrs,defStyleAttr) {

    @Inject
    lateinit var viewModel: ZenreRioViewModel
    private var stripName: String = ""
    private val binding: BaseStripBannerBinding
    private var timerView: TimerComposeView?=null
    /**
     * Makes sure the impression event is sent at most once per view instance, however many
     * successful results arrive later.
     */
    private var impressionTracked = false

    init {
        // Must run before observeViewModel, because viewModel is lateinit and reading it before
        // injection throws.
        injectDependencies()
        val view = LayoutInflater.from(context)
        // Passing true attaches the inflated strip as a child of this FrameLayout, so no addView
        // call is needed.
        binding = BaseStripBannerBinding.inflate(view,this,true)
        observeViewModel()
    }

    private fun observeViewModel() {
        // The context is cast to BaseActivity to act as lifecycle owner, so this view must be
        // created with a BaseActivity context or construction fails on the cast.
        viewModel.result.observe(context as BaseActivity) { state ->
            when (state) {
                is UiState.Success -> {
                    state.data?.run{
                        // A result without an id is ignored, and the strip keeps whatever
                        // visibility it already had.
                        if (this.id != null) {
                            setData(this)
                            // The analytics label prefers a non-empty title and falls back to
                            // name. For example, title "" and name "Deals" give "Deals", and title
                            // and name both null give "".
                            stripName = if (this.title.isNullOrEmpty()) {
                                this.name?:""
                            } else {
                                this.title?:""
                            }
                            // stripName is assigned before showStrip so the first impression event
                            // carries the new label.
                            showStrip()
                        }
                    }
                }
                is UiState.Error -> {
                    Logger.logError(state.errorEntity?.throwable)
                    hideLayout()
                }
                else -> {}
            }
        }
    }

    /**
     * The timer area is used when the timer has both startAt and endAt, or when Bambuser content
     * applies. The TimerComposeView is created once and reused for later responses. In every other
     * case, any existing timer view is removed, the bias goes back to 0.88 and the reference is
     * cleared, so a later response builds a fresh one.
     */
    private fun bindTimer(response: ZenreRioResponse) {
        val timer = response.timer
        if (timer?.startAt != null && timer.endAt != null ||
            shouldShowBambuser(response)
        ) {
            if (timerView == null) {
                val view = TimerComposeView(binding.root.context, null, keepVisible = true)
                timerView = view
                view.id = View.generateViewId()
                binding.timerContainer.addView(view)
            }
            // The content is centred (0.5) while the countdown still has time left or Bambuser
            // applies. For example, an endAt already in the past with no Bambuser gives
            // millisUntil <= 0, so the bias becomes 0.88.
            setLayoutBias(
                CountDownHelper.millisUntil(response.timer?.endAt) > 0 ||
                        shouldShowBambuser(
                            response
                        )
            )
            // The callback writes whatever Bambuser value the timer view passes back into the
            // title and subtitle.
            timerView?.showCountDown(
                response.timer?.endAt,
                response.timer?.timerDigitsColor,
                response.timer?.timerTextColor,
                response.timer?.backgroundColor,
                response.bambuser
            ) { bambuser ->
                bindBambuserText(bambuser)
            }
        } else {
            if (!shouldShowBambuser(response)) {
                if (binding.timerContainer.childCount > 0) {
                    binding.timerContainer.removeAllViews()
                    setLayoutBias(false)
                    timerView = null
                }
            }
        }
    }

    /**
     * Returns true only when no countdown is running, type contains the case-sensitive substring
     * "BAMBUSER" and bambuser is non-null. For example, type "LIVE_BAMBUSER" with a bambuser
     * object and a null timer gives true.
     */
    private fun shouldShowBambuser(response: ZenreRioResponse): Boolean {
        // A running countdown takes precedence over the Bambuser content
        if (response.timer != null && CountDownHelper.millisUntil(response.timer?.endAt) > 0) {
            return false
        }
        return response.type?.contains("BAMBUSER") == true &&
                response.bambuser != null
    }

    private fun hideLayout(){
        binding.stripConstraintLayout.hide()
    }

    private fun injectDependencies() {
        DaggerAppComponent.builder()
            .appComponent(CarrefourApplication.getInstance().appComponent)
            .orderModule(OrderModule())
            .build().inject(this)
    }

    /**
     * Builds the header event from session preferences and the country config. When the config or
     * one of its fields is null, that field is sent as an empty string.
     */
    private fun trackHeaderClick() {

        val session = AppSession.getInstance().baseSharedPreferences
        val config = CountryConfigHelper.getCountryConfig()

        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvents.headerEvent(
            screenName = "home",
            countryId = session.countryCode.toString(),
            langCode = StringUtils2.formatLanguage(session.languageCode),
            currencyCode = config?.defaultCurrency?:"",
            areaCode = config?.defaultAreaCode?:"",
            city = config?.defaultCity?:"",
            deliverMode = session.deliveryMode,
            storeName = config?.storeId?:"",
            eventAction = "strip_header_click",
            label = stripName,
        ))
    }

    /**
     * Same payload as the click event, apart from eventAction.
     */
    private fun trackHeaderImpression() {
        val session = AppSession.getInstance().baseSharedPreferences
        val config = CountryConfigHelper.getCountryConfig()
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvents.headerEvent(
            screenName = "home",
            countryId = session.countryCode.toString(),
            langCode = StringUtils2.formatLanguage(session.languageCode),
            currencyCode = config?.defaultCurrency?:"",
            areaCode = config?.defaultAreaCode?:"",
            city = config?.defaultCity?:"",
            deliverMode = session.deliveryMode,
            storeName = config?.storeId?:"",
            eventAction = "strip_header_impression",
            label = stripName,
        ))
    }

    private fun onStripClick(info: ZenreRioResponse, view: View) {
        // A strip with no ctaUrl does nothing on click: there is no navigation and no click event.
        info.ctaUrl?.let {
            DeepLinkNavigator.navigate(it)
            trackHeaderClick()
        }

    }

    private fun onCloseClick(image: View) {
        dismissStrip()
    }

    private fun showStrip() {
        binding.stripConstraintLayout.show()
        if (!impressionTracked)  {
            impressionTracked = true
            trackHeaderImpression()
        }
    }

    /**
     * 0.5 centres containerLayout vertically inside its ConstraintLayout, and 0.88 pushes it
     * towards the bottom. Assigning layoutParams back is what makes the change take effect on the
     * next layout pass.
     */
    private fun setLayoutBias(valid: Boolean) {
        val layoutParams =
            binding.containerLayout.layoutParams as ConstraintLayout.LayoutParams
        if (valid) {
            layoutParams.verticalBias = 0.5f
        } else {
            layoutParams.verticalBias = 0.88f
        }
        binding.containerLayout.layoutParams = layoutParams
    }

    private fun setStyles(
        data: ZenreRioResponse
    ) {
        // When styles is null, nothing is touched, so colours and background from a previous
        // result stay in place.
        if (data.styles != null) {
            // A single styles color tints the title, the subtitle and the close icon, with
            // Color.BLACK as the default passed in. The background uses Color.WHITE as its
            // default.
            binding.tvTitle.setTextColor(
                data.styles?.color.parseColorOrDefault(Color.BLACK)
            )
            binding.tvSubTitle.setTextColor(
                data.styles?.color.parseColorOrDefault(Color.BLACK)
            )
            binding.ivClose.setColorFilter(
                data.styles?.color.parseColorOrDefault(Color.BLACK)
            )
            binding.stripConstraintLayout.setBackgroundColor(
                data.styles?.backgroundColor.parseColorOrDefault(Color.WHITE)
            )

            ImageUtils.loadImgWithGlide(
                context,
                data.styles?.backgroundImage ,
                binding.ivBackground,mapOf("component_id" to data.id?.toString() ,
                    "image_url" to data.styles?.backgroundImage))
        }
    }

    /**
     * Always overwrites the title. A null bambuser or an empty subtitle hides the subtitle view.
     */
    private fun bindBambuserText(bambuser: Bambuser?) {
        binding.tvTitle.text = bambuser?.title
        if (!bambuser?.subtitle.isNullOrEmpty()) {
            binding.tvSubTitle.show()
            binding.tvSubTitle.text = bambuser?.subtitle
        } else {
            binding.tvSubTitle.hide()
        }
    }

    fun refresh() {
        viewModel.fetchInfo()
    }

    /**
     * Picks the text like this: a title is shown bold, with the subtitle below it if one exists. A
     * subtitle alone moves into the title slot in the regular font. With neither, both are
     * cleared. This method binds content but does not make the strip visible; only the observer
     * calls showStrip.
     */
    fun setData(info: ZenreRioResponse) {
        if (!TextUtils.isEmpty(info.title)) {
            binding.tvTitle.text = info.title
            binding.tvTitle.setBoldFont()
            if (!TextUtils.isEmpty(info.subtitle)) {
                binding.tvSubTitle.show()
                binding.tvSubTitle.text = info.subtitle
            } else {
                binding.tvSubTitle.hide()
            }
        } else if (!TextUtils.isEmpty(info.subtitle)) {
            binding.tvTitle.text = info.subtitle
            binding.tvTitle.setRegularFont()
            binding.tvSubTitle.hide()
        } else {
            binding.tvTitle.text = null
            binding.tvSubTitle.text = null
        }
        if (!TextUtils.isEmpty(info.icon)) {
            binding.ivIcon.show()
            ImageUtils.loadImgWithGlide(
                context,
                info.icon,
                binding.ivIcon,mapOf("component_id" to info.id?.toString() ,
                    "image_url" to info.icon
                ))
        } else {
            binding.ivIcon.hide()
        }
        // Runs after the plain text binding so that Bambuser text replaces the title and subtitle
        // set above.
        if (shouldShowBambuser(info)) {
            bindBambuserText(info.bambuser)
        }
        setStyles(info)
        bindTimer(info)
        // The listener is replaced on every call, so a click always uses the latest info.
        setOnClickListener {
            onStripClick(info, it)
        }
        binding.ivClose.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun dismissStrip() {
        // The time is saved before hiding, which lets the view model use it for the dismissal.
        viewModel.saveCurrentTime()
        hideLayout()
    }
}
