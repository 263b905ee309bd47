/*
 * Gathers stateless in-store helpers in a companion object, so callers use them as static calls or
 * as imported extensions. Money and count text flows from PriceDecimals and CountryConfigHelper
 * through getPriceFormat and currencyPriceFormat into the format functions. Analytics events start
 * from buildAnalyticsParams, get their event fields in trackEvent or trackPurchaseEvent, and go to
 * AnalyticsTracker. Other helpers read remote config through FeatureToggleHelperImp and the
 * signed-in user through AppSession preferences, and act on views, windows, dialogs, toasts and
 * Glide requests. The plain-call functions near the end only forward to the extension forms, and
 * ComponentResolver checks a host's provider interface before asking it.
 */
package com.jalladex.carrefour.instore.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.text.BidiFormatter
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.PriceDecimals
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.utils.UrlClassifier
import app.analytics5.CommonEvents
import com.cysanex.base.presentation.BaseView
import app.country.CountryConfigHelper
import databinding.SavedCardMoreOptionsBinding
import app.instore.ui2.CustomAlertDialog
import app.widget.ViewUtils
import app.search.model.AnalyticsEvent
import listeners.SavedCardMoreOptionClickListener
import app.ui.util.LocalizedStrings
import logging.Logger
import app.mapsupport.LatLng2
import app.payment.validation.CardNumberValidator
import app.di.ComponentProvider
import app.di.SharedViewModelProvider
import app.instore.base.ListenerProvider
import app.instore.base.ScreenListener
import session.AppSession
import analytics.AnalyticsTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * Has no instance members; callers reach everything through the companion, the nested objects and
 * the enum.
 */
@Suppress("TooManyFunctions")
class InStoreHelper {

    companion object {
        /**
         * Fixed choices "1" to "10" handed out by getQuantityOptionsList; the same array instance
         * is returned each time, so a caller writing into it changes it for every later caller.
         */
        private val quantityOptions = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")

        // Reads the hidden PowerManager.BRIGHTNESS_ON value, falling back to 255
        private fun getMaxBrightness(activity: Activity): Int {
            val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            var brightness = 255
            // declaredFields lists only fields declared on the runtime class of the service
            // object, not inherited ones; the loop stops at the first field named BRIGHTNESS_ON.
            val fields = pm.javaClass.declaredFields
            for (field in fields) {
                if (field.name == "BRIGHTNESS_ON") {
                    // isAccessible lets reflection read the field despite its visibility; if
                    // reading still throws IllegalAccessException the fallback value stays.
                    field.isAccessible = true
                    try {
                        // pm is passed as the receiver; for a static field reflection ignores it.
                        brightness = field[pm] as Int
                    } catch (ignored: IllegalAccessException) {
                    }
                    break
                }
            }
            return brightness
        }

        /**
         * Builds the pattern from the configured decimal count: 2 places gives "%.2f", so
         * formatAmount(3.456) prints "3.46" under a locale with a dot separator.
         */
        fun getPriceFormat() = "%.${PriceDecimals.getDecimalPlaces()}f"
        /**
         * Prefixes a string slot for the currency code: with 2 places this is "%s %.2f", filled
         * with the code and then the amount.
         */
        fun currencyPriceFormat() = "%s ${getPriceFormat()}"
        /**
         * Only a VISA detection maps to "type1"; every other result, including an unrecognized
         * bin, maps to "type2".
         */
        fun getCardType(bin: String): String =
            if (CardNumberValidator.detectType(bin) == CardNumberValidator.VISA)
                "type1"
            else
                "type2"

        fun getCheckoutWebViewPath(): String {
            return "scng_checkout_dot_com_save_credit_card_webView.html"
        }

        /**
         * Reads the system brightness setting, with a default of -1 when absent, and scales it to
         * a percentage of getMaxBrightness. The multiplication by 100 happens in Int before the
         * Float division: setting 128 with maximum 255 gives 12800 / 255 ≈ 50.2, and a missing
         * setting gives -100 / 255 ≈ -0.39.
         */
        fun getScreenBrightnessRatio(activity: Activity): Float {
            return Settings.System.getInt(
                activity.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS, -1
            ) * 100 / getMaxBrightness(activity).toFloat()
        }

        fun getSalutationTitle(context: Context): String {
            // Only an empty stored name falls back to the localized guest word; a name made of
            // blanks is kept as is.
            var name = AppSession.getInstance().baseSharedPreferences.userName
            if (name.isEmpty()) {
                name = LocalizedStrings.getLocalizedString(context, R.string.guest)
            }
            // The salutation resource is the format pattern, and its placeholder receives the
            // title-cased name, so "john" is inserted as "John".
            return String.format(
                Locale.getDefault(),
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.instore_salutation_title
                ), toTitleCase(name)
            )
        }

        /**
         * Uses the default locale, so the decimal separator and digits follow the device locale.
         */
        fun formatAmount(amount: Double) =
            String.format(Locale.getDefault(), getPriceFormat(), amount)

        /**
         * With currency code C and 2 decimals, 12.5 becomes "C 12.50"; the code is read from
         * CountryConfigHelper on each call.
         */
        fun formatPriceWithCurrency(price: Double) =
            String.format(
                Locale.getDefault(),
                currencyPriceFormat(),
                CountryConfigHelper.getCurrencyCode2(),
                price
            )

        /**
         * Same pattern as formatPriceWithCurrency but for a Float, so 0.1f with 2 decimals prints
         * "0.10".
         */
        fun formatFloatPrice(price: Float) =
            String.format(
                Locale.getDefault(),
                currencyPriceFormat(),
                CountryConfigHelper.getCurrencyCode2(),
                price
            )

        fun formatPriceString(price: String): String =
            if (price.isNotBlank()) {
                formatPriceWithCurrency(price.toDouble())
            } else {
                ""
            }

        /**
         * Collects the user properties every analytics event here starts from; trackEvent and
         * trackPurchaseEvent add their event fields to the returned map.
         */
        fun buildAnalyticsParams(moduleName: String): HashMap<String, Any> {
            val appSharedPrefs = AppSession.getInstance().baseSharedPreferences
            val countryConfigData = CountryConfigHelper.getCountryConfig()
            val userEmail = appSharedPrefs.userEmail
            // The email goes through StringUtils2.hashedEmail, and only that result is sent as the
            // customer id.
            val custId = StringUtils2.hashedEmail(userEmail)
            // The country config may be null; each of its fields then becomes an empty string.
            val selectedAreaCode = countryConfigData?.defaultAreaCode.orEmpty()
            val selectedCity = countryConfigData?.defaultCity.orEmpty()
            val selectedCurrency = countryConfigData?.defaultCurrency.orEmpty()
            val selectedCountryLanguage = appSharedPrefs.currentLanguage
            val selectedStoreId = countryConfigData?.storeId.orEmpty()
            // pinCode is always sent empty.
            val pinCode = ""
            val isLoggedIn = appSharedPrefs.isUserLoggedIn
            val cardNumber = appSharedPrefs.cardNumber
            val userSharePoints = appSharedPrefs.userSharePoints.orEmpty()
            // All arguments are positional strings and flags, so their order must follow
            // buildUserProperties' parameters; swapping two strings still compiles but sends the
            // wrong values.
            return CommonEvents.buildUserProperties(
                isLoggedIn,
                custId,
                selectedAreaCode,
                selectedCity,
                selectedCurrency,
                selectedCountryLanguage,
                selectedStoreId,
                cardNumber,
                pinCode,
                userSharePoints,
                moduleName
            )
        }

        /**
         * Matches exact, case-sensitive titles: "Ms" and "Mrs" are female and "Mr" is male, while
         * null, "mr" or "Dr" fall to OTHER.
         */
        fun String?.parseGender(): Gender2 = when (this) {
            "Mrs", "Ms" -> Gender2.FEMALE
            "Mr" -> Gender2.MALE
            else -> Gender2.OTHER
        }

        /**
         * Picks the width requested in image URLs from screen density. Upper bounds are inclusive,
         * so 1.5 gives "540", 2.625 gives "1080", and anything above 4.0 also gets "1080".
         */
        fun getImageResolutionForDensity(context: Context): String {
            val density = context.resources.displayMetrics.density
            return when {
                density <= 1.0f -> "360"
                density > 1.0f && density <= 1.5f -> "540"
                density > 1.5f && density <= 2.0f -> "720"
                density > 2.0f && density <= 3.0f -> "1080"
                density > 3.0f && density <= 4.0f -> "1440"
                else -> "1080"
            }
        }

        /**
         * Hashes the UTF-8 bytes of the input with MD5 and returns lowercase hex.
         */
        fun md5Hex(encTarget: String): String {
            var digest: MessageDigest? = null
            try {
                digest = MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }

            val bytes = encTarget.toByteArray()
            digest?.update(bytes, 0, bytes.size)
            // Signum 1 reads the digest as a positive number; toString(16) drops leading zero
            // digits, so a digest whose first byte is 0x0f yields only 31 characters.
            var hex = BigInteger(1, digest?.digest()).toString(16)

            // Left-pads with zeros back to the 32 hex digits of a 16-byte digest.
            while (hex.length < 32) {
                hex = "0$hex"
            }

            return hex
        }

        /**
         * Joins the remote-config base URL, the name and a density-based resize value, then
         * appends the stored query string. Base B, name a.png and density 2.0 give
         * "B/a.png?im=Resize=720&" followed by those params, and an empty stored string leaves a
         * trailing "&".
         */
        fun buildImageUrl(imageName: String, context: Context): String {
            val env = FeatureToggleHelperImp.getStringValueFromConfig("mftg.image_base_url.config")
            val res = getImageResolutionForDensity(context)
            val queryParams = AppSession.getInstance().baseSharedPreferences.imageQueryParams
            return "$env/$imageName?im=Resize=$res&$queryParams"
        }

        /** A remote config value is set: neither missing nor blank (the feature toggles give "" for an unset key). */
        fun isValidConfig(config: String?): Boolean = !config.isNullOrBlank()

        /** A value from the backend is present: neither missing nor blank (e.g. a store's opening hours). */
        fun isValid(value: String?): Boolean = !value.isNullOrBlank()

        /**
         * Returns one of two provider names depending on the mftg toggle; getScngCheckoutProvider
         * does the same on the scng toggle, so the two flows switch independently.
         */
        fun getMafCheckoutProvider() =
            if (FeatureToggleHelperImp.isFeatureSupported("mftg.checkout_dot_com.enabled"))
                "CHECKOUT"
            else "CYBERSOURCE"

        fun getScngCheckoutProvider() =
            if (FeatureToggleHelperImp.isFeatureSupported("scng.checkout_dot_com.enabled"))
                "CHECKOUT"
            else "CYBERSOURCE"

        fun getQuantityOptionsList() = quantityOptions

        /**
         * Fills the localized items pattern with the count and the plural word from
         * getQuantityString. With the defaults the result starts with a space; with brackets it
         * becomes " (" + text + ")", e.g. " (3 items)" if the resources give "3 items".
         */
        fun formatItemsCount(
            context: Context,
            count: Int,
            leadingSpace: Boolean = true,
            surroundWithBrackets: Boolean = false
        ): String {
            val itemsStr = String.format(
                LocalizedStrings.getLocalizedString(context, R.string.in_store_items_string),
                count,
                context.resources.getQuantityString(R.plurals.in_store_items, count)
            )
            return (if (leadingSpace) " " else "") +
                    (if (surroundWithBrackets) ("($itemsStr)") else itemsStr)
        }

        /**
         * Writes visibility only when it differs and returns the view so calls can be chained;
         * GONE also removes the view from layout, unlike makeInvisible.
         */
        fun View.hideView(): View {
            if (this.visibility != View.GONE) this.visibility = View.GONE
            return this
        }

        /**
         * Only an AppCompatActivity with a focused view is handled; any other context, or null,
         * does nothing. The focused view's window token tells the input method which window to
         * hide the keyboard for.
         */
        fun Context?.hideKeyboard() {
            if (this is AppCompatActivity) currentFocus?.let {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(
                    it.windowToken,
                    0
                )
            }
        }

        fun View.makeInvisible(): View {
            if (this.visibility != View.INVISIBLE) this.visibility = View.INVISIBLE
            return this
        }

        /**
         * Reads the layout direction of this context's configuration, while isCurrentLocaleRtl
         * asks BidiFormatter about the default locale, so the two can differ when a context
         * carries its own locale.
         */
        fun isLayoutRtl(context: Context) =
            context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        fun isFemaleTitle(title: String?): Boolean =
            title.parseGender() == Gender2.FEMALE

        /**
         * Blank means empty or only whitespace, and null counts as having no text.
         */
        fun CharSequence?.hasText() = !isNullOrBlank()

        /** Whether the text holds anything besides blanks; null holds nothing. */
        fun isNotBlankString(text: String?): Boolean = text.hasText()

        /**
         * Whole-string match of 11 to 13 ASCII digits: null, any letter or a 14-digit code gives
         * false. The Regex is compiled on every call.
         */
        fun String?.isValidBarcode() = this?.matches("[0-9]{11,13}".toRegex()) ?: false

        /**
         * The basket's item count beside a total bar's "Total" label, "(3 items)": the bars pass
         * the basket's quantity, their amounts come from setAmounts. With [applyStyle] the count is
         * drawn smaller than the amounts.
         */
        fun buildAmountText(context: Context, count: Int, applyStyle: Boolean): CharSequence {
            // Count text without a leading space and in brackets, e.g. "(3 items)".
            val text = formatItemsCount(context, count, leadingSpace = false, surroundWithBrackets = true)
            if (!applyStyle) return text
            return SpannableString(text).apply {
                // The span covers the whole string and draws it at 75% of the text size.
                setSpan(RelativeSizeSpan(0.75f), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /** A till or trolley QR code: any non-blank text; an empty scan is rejected. */
        fun isValidQrCode(code: String?) = !code.isNullOrBlank()

        /**
         * Whether the ML force-scan check runs in this store: the stores of the list
         * "scng.force_scan_ml_api_stores.config", every store when the list holds "all".
         */
        fun isForceScanMlEnabledForStore(storeId: String?): Boolean {
            // A null or blank store id never matches, even when the list holds "all".
            if (storeId.isNullOrBlank()) return false
            val stores = FeatureToggleHelperImp.getListOfStringFromConfig("scng.force_scan_ml_api_stores.config")
            // List ["101", "ALL"] enables every store, because "all" is compared ignoring case;
            // list ["101"] enables only store id "101", which is compared exactly.
            return stores.any { it.equals("all", ignoreCase = true) || it == storeId }
        }

        /**
         * Needs at least one character, all ASCII letters or digits; empty text gives false.
         */
        fun String.isAlphanumeric() = this.matches("[0-9a-zA-Z]+".toRegex())

        fun isCurrentLocaleRtl() =
            BidiFormatter.getInstance().isRtlContext

        /**
         * Opens a map app at the coordinates, optionally searching for the destination, and
         * returns whether some app can handle the geo URI.
         */
        fun openMapsDirections(
            context: Context,
            latLng: LatLng2,
            destination: String?,
            isTest: Boolean,
            showCarrefour: Boolean
        ): Boolean {
            var success = false
            try {
                var query = ""
                if (!destination.isNullOrBlank()) {
                    val carrefour =
                        LocalizedStrings.getLocalizedString(context, R.string.in_store_carrefour)
                    // The localized label is prefixed only when showCarrefour is set and the
                    // destination does not already contain it, ignoring case: destination "Mall"
                    // with label L becomes the URL-encoded query "L Mall".
                    query = if (showCarrefour && !destination.contains(carrefour, true)) {
                        "&q=" + Uri.encode("$carrefour $destination")
                    } else {
                        "&q=" + Uri.encode(destination)
                    }
                }
                // A geo URI with a zoom parameter and, when one was built, the q search term; a
                // blank destination sends only the coordinates.
                val uri =
                    "geo:${latLng.latitude},${latLng.longitude}?z=6.668463$query".toUri()
                val mapsIntent = Intent(Intent.ACTION_VIEW, uri)
                // resolveActivity returns null when no installed app handles the intent, and
                // success then stays false.
                val resolveActivity = mapsIntent.resolveActivity(context.packageManager)
                if (resolveActivity != null) {
                    // With isTest the lookup still decides the result, but no activity is started.
                    if (!isTest) context.startActivity(mapsIntent)
                    success = true
                }
            } catch (e: Exception) {
                // Any exception, for example from startActivity, is logged and the method returns
                // false.
                Logger.logException(e)
            }

            return success
        }

        fun Drawable.tintDrawable(color: Int) {
            // SRC_IN keeps the drawable's alpha and replaces its colors with the given color int,
            // so a shaped icon is recolored whole.
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        /**
         * Makes each given substring of the current text tappable, colored with color_primary,
         * bold and without underline.
         */
        fun TextView.setClickableLinks(vararg links: Pair<String, View.OnClickListener>) {
            val spannableString = SpannableString(this.text)
            for (link in links) {
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // The text can be cast to Spannable because the span-carrying string is
                        // set as the text below together with LinkMovementMethod.
                        val spanned = (view as TextView).text
                        // Collapses the selection that LinkMovementMethod leaves over a tapped
                        // link and redraws, so the link does not stay highlighted.
                        Selection.setSelection(spanned as Spannable, 0)
                        view.invalidate()
                        link.second.onClick(view)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Keeps the link color from the paint but drops the underline
                        // ClickableSpan would draw.
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }
                // Only the first occurrence of each link text gets the spans. A link text absent
                // from the text is skipped.
                val startIndexOfLink = this.text.toString().indexOf(link.first)
                if (startIndexOfLink < 0) continue
                // The end is exclusive, so link "Terms" found at index 10 covers indices 10 to 14.
                val endIndex = startIndexOfLink + link.first.length

                spannableString.setSpan(
                    clickableSpan,
                    startIndexOfLink,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, BaseR.color.color_primary)
                    ),
                    startIndexOfLink,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Wraps the loaded font as BOLD; the font is loaded again for every link.
                val boldFont =
                    Typeface.create(ResourcesCompat.getFont(context, BaseR.font.montserrat_bold), Typeface.BOLD)
                spannableString.setSpan(
                    CustomTypefaceSpan(boldFont),
                    startIndexOfLink,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the
            // spans draw but never fire.
            this.movementMethod = LinkMovementMethod.getInstance() // enable clicks
            // Setting the text last replaces it with the copy that carries all the spans.
            this.text = spannableString
        }

        fun Context?.setNavigationBarColor2(resColor: Int) {
            if (this is AppCompatActivity) {
                // resColor is written to the window as a color int, not resolved as a resource id;
                // contexts that are not an AppCompatActivity are ignored.
                window.navigationBarColor = resColor
            }
        }

        /**
         * Shows the localized no-internet title and message in a CustomAlertDialog; a null context
         * shows nothing.
         */
        fun showNoInternetDialog(context: Context?) {
            context?.let {
                val alertDialog = CustomAlertDialog(
                    it,
                    LocalizedStrings.getLocalizedString(it, LandeRiaR.string.no_internet_title),
                    LocalizedStrings.getLocalizedString(it, LandeRiaR.string.no_internet_msg),
                    LocalizedStrings.getLocalizedString(it, R.string.lbl_Empty),
                    LocalizedStrings.getLocalizedString(it, R.string.lbl_ok)
                )
                alertDialog.show()
            }
        }

        fun Context?.setStatusBarColor2(resColor: Int) {
            if (this is AppCompatActivity) {
                window.statusBarColor = resColor
            }
        }

        /**
         * Splitting on both tags makes the pieces alternate plain, bold, plain, and so on,
         * starting with plain. Each bold piece's own text is discarded and replaced by
         * dynamicValue, followed by "AM" unless the default locale is right-to-left. "Open till
         * <b>x</b> today" with "10:00" yields "Open till ", bold "10:00AM", then " today". A
         * string starting with "<b>" gives an empty first piece, which keeps the alternation
         * right.
         */
        fun String.buildBoldHtmlText(dynamicValue: String): AnnotatedString {
            var isBold = false
            val titleStringArray = this.split("<b>", "</b>")
            return buildAnnotatedString {
                titleStringArray.forEach {
                    if (isBold) {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(dynamicValue)
                            if (!isCurrentLocaleRtl()) {
                                append("AM")
                            }
                        }
                    } else {
                        append(it)
                    }
                    // Toggled after every piece, which is why the pieces at odd positions are the
                    // bold ones.
                    isBold = !isBold
                }
            }
        }

        /**
         * Sets the status bar color and tells the insets controller whether the bar is light, so a
         * light bar gets dark icons; non-activity contexts are ignored.
         */
        fun Context?.setStatusBarStyle(resColor: Int, isLight: Boolean) {
            if (this is Activity) {
                val window = window
                window.statusBarColor = resColor
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isLight
            }
        }

        fun Context?.performHapticClick() {
            if (this is Activity) {
                // FLAG_IGNORE_GLOBAL_SETTING asks for the feedback even when the system haptic
                // setting is off.
                window.decorView.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
            }
        }

        /**
         * Drops clicks that arrive within debounceMillis of the end of the last accepted action.
         */
        fun View.setDebouncedClickListener(debounceMillis: Long = 600, action: () -> Unit) {
            setOnClickListener(object : View.OnClickListener {
                // Each listener keeps its own timestamp, so the debounce applies per view.
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) return
                    action()
                    // Stamped after action returns, so the window counts from the end of a slow
                    // action; if action throws, no stamp is recorded.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        }

        /**
         * Waits initialDelay, then runs block and waits delayTime in a loop until the coroutine is
         * cancelled; cancellation during delay ends it with a CancellationException.
         */
        suspend fun repeat(
            initialDelay: Long = 1000,
            delayTime: Long = 4000,
            block: suspend () -> Unit
        ): Unit {
            delay(initialDelay)
            // isActive is checked once per round, so a block that started before cancellation runs
            // on until it reaches a cancellable suspension point or ends.
            while (coroutineContext.isActive) {
                block()
                delay(delayTime)
            }
        }

        /**
         * Resolves the color against this context's theme, so theme-dependent color resources give
         * the themed value.
         */
        fun Context.getThemeColor(colorId: Int): Int {
            return ResourcesCompat.getColor(
                resources,
                colorId, theme
            )
        }

        /**
         * Capitalizes the first non-blank character and the character right after a '.', and
         * lowercases everything else; a space alone does not start a new capital.
         */
        fun toTitleCase(text: String): String {
            if (text.isEmpty()) return text

            val arr = StringBuilder(text)

            var upperCase = true
            for (i in 0 until arr.length) {
                if (!upperCase || Character.isWhitespace(arr[i])) {
                    if (!upperCase || Character.isWhitespace(arr[i])) {
                        arr.setCharAt(i, Character.toLowerCase(arr[i]))
                    }
                } else {
                    arr.setCharAt(i, Character.toUpperCase(arr[i]))
                }
                // The flag turns true after a '.' and stays true across the whitespace after it.
                // Trace: "mr. ali" becomes "Mr. Ali", while "john SMITH" becomes "John smith".
                upperCase =
                    arr[i] == '.' || upperCase && Character.isWhitespace(arr[i])
            }

            return arr.toString()
        }

        fun toErrorEntity(exception: Throwable): ErrorEntity {
            // The error state and the HTTP code both come from UrlClassifier reading the
            // exception; the message is always empty.
            val errorState = UrlClassifier.toErrorState(exception)
            val message = ""
            val httpErrorCode = UrlClassifier.getHttpErrorCode(exception)
            return ErrorEntity(
                errorState,
                exception,
                message,
                httpErrorCode
            )
        }

        /**
         * Window screenBrightness takes 0 to 1, and a negative value means the user's preferred
         * brightness.
         */
        fun setScreenBrightness(activity: Activity, screenBrightness: Float) {
            val layoutParams = activity.window.attributes

            layoutParams.screenBrightness = screenBrightness
            // Assigning the attributes back makes the window apply the change; editing the
            // returned object alone does not.
            activity.window.attributes = layoutParams
        }

        /**
         * Shows the saved-card edit and delete popup below the anchor view; each choice dismisses
         * the popup first and then reports the list position to the listener.
         */
        fun showMoreOptionsPopup(
            mContext: Context?, position: Int,
            savedCardViewMoreOptionClickListener: SavedCardMoreOptionClickListener,
            view: View,
            shouldEdit: Boolean
        ) {
            val layoutInflater =
                mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val savedCardMoreOptionsBinding: SavedCardMoreOptionsBinding =
                SavedCardMoreOptionsBinding.inflate(layoutInflater, null, true)
            val popupWindowInstance =
                PopupWindow(
                    savedCardMoreOptionsBinding.root, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // Without edit rights, both the edit row and its divider are gone, leaving only
            // delete.
            if (!shouldEdit) {
                savedCardMoreOptionsBinding.editView.hideView()
                savedCardMoreOptionsBinding.devider.hideView()
            }
            savedCardMoreOptionsBinding.editView.setOnClickListener {
                popupWindowInstance.dismiss()
                savedCardViewMoreOptionClickListener.onEditClicked(position)
            }
            savedCardMoreOptionsBinding.deleteView.setOnClickListener {
                popupWindowInstance.dismiss()
                savedCardViewMoreOptionClickListener.onDeleteClicked(position)
            }
            // Focusable together with outside-touchable lets a tap outside the popup or the back
            // key dismiss it.
            popupWindowInstance.isOutsideTouchable = true
            popupWindowInstance.isFocusable = true
            popupWindowInstance.showAsDropDown(view)
        }

        /**
         * Loads the URL with Glide into this view, circle-cropped when asked; any exception thrown
         * while setting up the request is caught and ignored.
         */
        fun AppCompatImageView.loadImage(
            imageUrl: String?,
            errorPlaceHolder: Int = 0,
            isCircle: Boolean = false
        ) {
            try {
                val options = buildGlideOptions(errorPlaceHolder, isCircle)
                Glide
                    .with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(this)
            } catch (ex: Exception) {
            }

        }

        /**
         * Circle crop wins over rounded corners when both are set; the default rounded transform
         * center-crops and then rounds by 8 dp.
         */
        fun buildGlideOptions(
            errorPlaceHolder: Int = 0,
            asCircle: Boolean = false,
            asRoundedCorner: Boolean = false,
            asRoundedCornersTransformation: Transformation<Bitmap> =
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(
                        ViewUtils.dpToPxSystem(8)
                    )
                )
        ): RequestOptions {
            var options = RequestOptions()
            if (asCircle) {
                options = options.circleCrop()
            } else if (asRoundedCorner) {
                options = options.transform(asRoundedCornersTransformation)
            }
            // The same resource serves as placeholder and error image; DiskCacheStrategy.NONE
            // keeps nothing on disk, so a load after memory eviction fetches again.
            return options.placeholder(errorPlaceHolder)
                .error(errorPlaceHolder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        }

        /**
         * A null title shows as empty. The dialog can't be cancelled by back or an outside tap, so
         * only OK closes it.
         */
        fun showErrorDialog(context: Context?, errorText: String, errorTitle: String?) {
            context?.let {
                val builder = AlertDialog.Builder(it)
                builder.setMessage(errorText)
                builder.setTitle(errorTitle ?: "")
                builder.setPositiveButton(
                    LocalizedStrings.getLocalizedString(it, R.string.lbl_ok)
                ) { dialog, _ -> dialog.cancel() }
                val alertDialog = builder.create()
                alertDialog.setCancelable(false)
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }
        }

        /**
         * OK cancels the dialog and then runs callBack, while Cancel only closes it; back and
         * outside taps are disabled.
         */
        fun showConfirmDialog(
            context: Context?,
            errorText: String,
            titleText: String,
            callBack: () -> Unit
        ) {
            context?.let {
                val builder = AlertDialog.Builder(it)
                builder.setMessage(errorText)
                builder.setTitle(titleText)
                builder.setPositiveButton(
                    LocalizedStrings.getLocalizedString(it, R.string.lbl_ok)
                ) { dialog, _ ->
                    dialog.cancel()
                    callBack.invoke()
                }
                builder.setNegativeButton(
                    LocalizedStrings.getLocalizedString(it, R.string.lbl_cancel)
                ) { dialog, _ -> dialog.cancel() }
                val alertDialog = builder.create()
                alertDialog.setCancelable(false)
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }
        }

        fun Context?.showToast(message: String) {
            this?.let {
                Toast.makeText(
                    it, message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        /**
         * Null or blank text shows defaultValue instead.
         */
        fun Context.showToastOrDefault(text: String?, defaultValue: String) {
            Toast.makeText(
                this,
                text.orEmpty().ifBlank { defaultValue },
                Toast.LENGTH_SHORT
            ).show()
        }

        /**
         * Shows a custom-layout toast at the top-start corner, offset by the width_15 and height70
         * dimensions; the checkmark is shown when isAddedToCart is true and gone otherwise. A null
         * context shows nothing.
         */
        fun showCustomToast(context: Context?, message: String, isAddedToCart: Boolean = true) {
            if (context != null) {
                val toast = Toast(context)
                toast.setGravity(
                    Gravity.START or Gravity.TOP,
                    context.resources.getDimension(BaseR.dimen.width_15).toInt(),
                    context.resources.getDimension(BaseR.dimen.height70).toInt()
                )
                toast.duration = Toast.LENGTH_LONG

                val layout = LayoutInflater.from(context)
                    .inflate(R.layout.view_instore_toast_msg, null)

                val tvToastMsg = layout.findViewById<AppCompatTextView>(R.id.tv_toast_msg)
                val ivCheckmark = layout.findViewById<AppCompatImageView>(R.id.iv_checkmark)
                tvToastMsg?.text = message

                // The inflated layout replaces the standard toast text view.
                toast.view = layout
                if (isAddedToCart) ivCheckmark?.show() else ivCheckmark?.hideView()
                toast.show()
            }
        }

        /**
         * Builds the event from buildAnalyticsParams plus label, category, action, module and,
         * when non-blank, screen name. It then lets modifiedEvent replace it and sends it unless
         * skipTracking is set. The transform runs even when tracking is skipped.
         */
        fun Context.trackEvent(
            eventLabel: String,
            screenName: String,
            moduleName: String,
            eventAction: String = "click",
            eventName: String = "custom_event",
            eventCategory: String = "user_engagement",
            skipTracking: Boolean = false,
            modifiedEvent: ((AnalyticsEvent) -> AnalyticsEvent)? = null
        ) {
            var event: AnalyticsEvent = AnalyticsEvent(
                eventName,
                InStoreHelper.buildAnalyticsParams(moduleName).apply {
                    put("event_label", eventLabel)
                    put("event_category", eventCategory)
                    put("event_action", eventAction)
                    if (screenName.isNotBlank()) {
                        put("screen_name", screenName)
                    }
                    put("module_name", moduleName)
                }
            )
            modifiedEvent?.let {
                event = it.invoke(event)
            }
            if (!skipTracking) {
                AnalyticsTracker.getInstance(this).trackEvent(event)
            }
        }

        fun Context.getThemeDrawable(drawableId: Int): Drawable? {
            return ResourcesCompat.getDrawable(
                resources,
                drawableId, theme
            )
        }

        /**
         * Sends a purchase event made of the shared user properties plus transaction, basket,
         * items under "data", pickup option, origin and module, with screen_name only when
         * non-blank; it has no transform or skip flag.
         */
        fun Activity.trackPurchaseEvent(
            eventLabel: String,
            screenName: String,
            moduleName: String,
            eventAction: String,
            eventName: String,
            eventCategory: String,
            origin: String,
            pickUpOption: String,
            basketId: String,
            transactionId: String,
            items: List<Map<String, Any>>
        ) {
            val param = buildAnalyticsParams(moduleName).apply {
                put("event_label", eventLabel)
                put("event_category", eventCategory)
                put("event_action", eventAction)
                put("transaction_id", transactionId)
                put("basket_id", basketId)
                put("data", items)
                put("pickup_option", pickUpOption)
                if (screenName.isNotBlank()) {
                    put("screen_name", screenName)
                }
                put("origin", origin)
                put("module_name", moduleName)
            }
            val event: AnalyticsEvent = AnalyticsEvent(
                eventName,
                param
            )
            AnalyticsTracker.getInstance(this).trackEvent(event)
        }

        /**
         * A step of the in-store checkout funnel (begin_checkout, set_checkout_option) as an
         * enhanced e-commerce event: the item's label, the funnel's category as the screen, the
         * merchant as the module, the event name as action and name; a non-blank location code
         * goes along as item_location_code. The optional transform runs last, as with trackEvent.
         */
        fun Activity.trackPurchaseEvent(
            itemLabel: String,
            itemCategory: String,
            merchant: String,
            itemLocationCode: String,
            event: String,
            modifiedEvent: ((AnalyticsEvent) -> AnalyticsEvent)? = null
        ) = trackEvent(
            eventLabel = itemLabel,
            screenName = itemCategory,
            moduleName = merchant,
            eventAction = event,
            eventName = event,
            eventCategory = "enhanced_ecommerce",
            modifiedEvent = { analyticsEvent ->
                if (itemLocationCode.isNotBlank()) {
                    // Writes into the event's params map in place when it exists, then hands the
                    // same event to the caller's transform, or returns it unchanged.
                    analyticsEvent.params?.put("item_location_code", itemLocationCode)
                }
                modifiedEvent?.invoke(analyticsEvent) ?: analyticsEvent
            }
        )

        /** [trackPurchaseEvent] for callers that hold the activity as an argument. */
        fun logPurchaseEvent(
            activity: Activity,
            eventLabel: String,
            screenName: String,
            moduleName: String,
            eventAction: String,
            eventName: String,
            eventCategory: String,
            origin: String,
            pickUpOption: String,
            basketId: String,
            transactionId: String,
            items: List<Map<String, Any>>
        ) = activity.trackPurchaseEvent(
            eventLabel, screenName, moduleName, eventAction, eventName, eventCategory, origin,
            pickUpOption, basketId, transactionId, items
        )

        /**
         * Logs the message with the activity reference, then finishes only this activity.
         */
        fun finishUserJourney(activity: FragmentActivity, message: String) {
            Logger.logMessage("finishUserJourney invoked with message = [$message] & ref = [$activity]")
            activity.finish()
        }

        /**
         * Same write-only-on-change pattern as hideView, returning the view for chaining.
         */
        fun View.show(): View {
            if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE
            return this
        }

        /*
         * The visibility helpers above as plain calls on a view that may be null, the form in
         * which screens call them (InStoreHelper.show(view)).
         */
        @JvmName("showViewOf")
        /** The cart bar's total label: "Total <amount>". */
        fun formatPriceText(context: Context, total: String): String =
            "${LocalizedStrings.getLocalizedString(context, R.string.lbl_total)} $total"

        /**
         * A null view is ignored, as in every plain-call wrapper below.
         */
        fun show(view: View?) { view?.show() }

        @JvmName("setClickableLinksOn")
        fun setClickableLinks(textView: TextView, vararg links: Pair<String, View.OnClickListener>) {
            textView.setClickableLinks(*links)
        }

        @JvmName("hideViewOf")
        fun hideView(view: View?) { view?.hideView() }

        fun hide(view: View?) { view?.hideView() }

        fun showView(view: View?) { view?.show() }

        fun makeVisible(view: View?) { view?.show() }

        fun makeGone(view: View?) { view?.hideView() }

        @JvmName("makeInvisibleOf")
        fun makeInvisible(view: View?) { view?.makeInvisible() }

        /*
         * The context and image helpers above as plain calls, the form in which screens call them
         * (InStoreHelper.hideKeyboard(context)).
         */
        @JvmName("hideKeyboardOf")
        fun hideKeyboard(context: Context?) { context.hideKeyboard() }

        @JvmName("performHapticClickOf")
        fun performHapticClick(context: Context?) { context.performHapticClick() }

        @JvmName("setStatusBarColor2Of")
        fun setStatusBarColor2(context: Context?, resColor: Int) { context.setStatusBarColor2(resColor) }

        @JvmName("setStatusBarStyleOf")
        fun setStatusBarStyle(context: Context?, resColor: Int, isLight: Boolean) { context.setStatusBarStyle(resColor, isLight) }

        @JvmName("showToastOf")
        fun showToast(context: Context?, message: String) { context.showToast(message) }

        @JvmName("showToastOrDefaultOf")
        fun showToastOrDefault(context: Context, text: String?, defaultValue: String) { context.showToastOrDefault(text, defaultValue) }

        @JvmName("getThemeColorOf")
        fun getThemeColor(context: Context, colorId: Int): Int = context.getThemeColor(colorId)

        @JvmName("getThemeDrawableOf")
        fun getThemeDrawable(context: Context, drawableId: Int): Drawable? = context.getThemeDrawable(drawableId)

        @JvmName("tintDrawableOf")
        fun tintDrawable(drawable: Drawable, color: Int) { drawable.tintDrawable(color) }

        @JvmName("loadImageOf")
        fun loadImage(view: AppCompatImageView, imageUrl: String?, errorPlaceHolder: Int = 0, isCircle: Boolean = false) {
            view.loadImage(imageUrl, errorPlaceHolder, isCircle)
        }

        /**
         * Converts [date] from [fromFormat] to [toFormat]; returns [date] unchanged if formatting fails.
         */
        fun formatDate(
            date: String,
            fromFormat: String = "dd MMMM yyyy - hh:mm a",
            toFormat: String = "dd MMMM yyyy - hh:mm a"
        ): String = runCatching {
            // Any exception from DateMillisUtils, such as a date that does not match fromFormat,
            // returns the input unchanged.
            DateMillisUtils.formatDateAsPerAppLocale(
                date,
                fromFormat,
                toFormat
            )
        }.getOrElse { date }

        /** True when [value] holds some text (neither null nor empty). */
        fun hasValue(value: String?): Boolean = !value.isNullOrEmpty()

        /**
         * The card type a card saved from the in-store add-card screens is filed under: the
         * credit-card payment method, the same type their payment intents name.
         */
        fun defaultCardType(): String = "CREDITCARD"

        /**
         * Drops what the system autofill session holds of the card form just left, so the card's
         * number and expiry are not kept for the next form.
         */
        fun clearCardCache(context: Context) {
            // getSystemService by class may return null, and then nothing happens.
            context.getSystemService(android.view.autofill.AutofillManager::class.java)?.cancel()
        }

        /** Puts the status bar back to the white, light style the in-store screens start with. */
        fun resetStatusBar(context: Context) {
            // Passes the white color value with isLight true, so the status bar icons turn dark.
            context.setStatusBarStyle(ContextCompat.getColor(context, BaseR.color.white), true)
        }

        /** Dark query text and a grey hint on a search view without its underline plate. */
        fun applySearchViewStyle(searchView: androidx.appcompat.widget.SearchView) {
            val context = searchView.context
            // The ids belong to AppCompat's SearchView layout; each lookup is null-checked, so a
            // missing child is skipped.
            searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)?.apply {
                setTextColor(ContextCompat.getColor(context, BaseR.color.black))
                setHintTextColor(ContextCompat.getColor(context, BaseR.color.grayTextColor))
            }
            searchView.findViewById<View>(androidx.appcompat.R.id.search_plate)
                ?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        }
    }

    object PriceFormatter {
        /**
         * Null or non-numeric text formats as 0.0, so "abc" gives "0.00" with 2 decimals.
         */
        fun String?.formatNullableAmount(): String =
            formatAmount(this?.toDoubleOrNull() ?: 0.0)
    }

    /**
     * The three outcomes of parseGender.
     */
    enum class Gender2 { MALE, FEMALE, OTHER }

    /**
     * Each resolver checks that the client implements the matching provider interface, and
     * otherwise throws IllegalStateException naming that interface and the client's class.
     */
    object ComponentResolver {
        fun resolveComponent(client: Any): BaseView {
            if (client !is ComponentProvider) {
                error("Implement ${ComponentProvider::class.java} on ${client.javaClass.simpleName}")
            }
            // error returns Nothing, so after the check the client is smart-cast to the provider.
            return client.getComponent()
        }

        fun resolveDependencies(client: Any): ScreenListener {
            if (client !is ListenerProvider) {
                error("Implement ${ListenerProvider::class.java} on ${client.javaClass.simpleName}")
            }
            return client.getPrimaryListener()
        }

        fun resolveSharedViewModel(client: Any): ViewModel {
            if (client !is SharedViewModelProvider<*>) {
                error("Implement ${SharedViewModelProvider::class.java} on ${client.javaClass.simpleName}")
            }
            // The caller casts the result to the view model type its host provides.
            return client.provideSharedViewModel()
        }
    }
}
