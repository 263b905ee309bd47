/*
 * Holds the state of the payment confirmation screen and turns payment outcomes into that state.
 * recordPayment sends the confirmation through paymentApi and routes the reply through
 * handleResult to the loading and paymentResult events. showPaymentStatus, showPaymentMethod and
 * showSuccess each build a PaymentConfirmationUiState from localized strings and resource ids,
 * then store it through setScreenState, which marks raw resources as Lottie animations. The
 * mobimart flag from setMobimart must be set before those builders run, because they branch on it.
 * downloadBitmap saves a remote picture once in the app's external pictures folder and publishes a
 * FileProvider uri for it through imageUri.
 */
package app.payment.confirmation

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.payment2.PaymentConfirmationResponse
import com.jalladex.carrefour.instore.model.payment.CartDetails
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.fendemex.R
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import fendemex.DiscoverUtils
import fendemex.remote.PaymentApi
import app.ui.util.LocalizedStrings
import java.io.File
import java.io.FileOutputStream
import app.basket.RecordPaymentConfirmation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import payment.confirmation.PaymentConfirmationUiState
import app.country.CountryConfigHelper

class PaymentConfirmationViewModel
constructor(
    application: Application, schedulerProvider: SchedulerProvider,
    private val sharedPreferences: BaseSharedPreferences,
    private val paymentApi: PaymentApi
) : RemoteDataViewModel(application, schedulerProvider) {

    // Compose state, so composables that read the title, screen state or basket through the
    // getters recompose when the setters change them.
    private var titleValue by mutableStateOf("")

    private var screenStateValue by mutableStateOf(PaymentConfirmationUiState())

    private var basketResponseValue by mutableStateOf<BasketResponse?>(null)

    // Plain fields rather than Compose state, so changing them triggers no recomposition on its
    // own.
    private var cartDetails: CartDetails? = null

    // Read by showPaymentStatus and showPaymentMethod to choose the mobimart texts and images.
    private var mIsMobimart = false

    // Starts true and is only read back through isConfirmed(). The screen states built below carry
    // their own isConfirmed value and do not read this field.
    private var isConfirmed = true

    // UI events: the uri of the saved share picture, the loading flag, and the confirmation reply
    // forwarded by the error handlers.
    private val imageUri =
        SingleLiveEvent<Uri>()
    private val loading = SingleLiveEvent<Boolean>()
    private val paymentResult =
        SingleLiveEvent<DataWrapper<BaseResponse<PaymentConfirmationResponse>>>()
    // Sends the confirmation with the cached country's code, which is empty when no country is
    // cached. The reply then reaches handleResult.
    fun recordPayment(recordPaymentConfirmation: RecordPaymentConfirmation) {
        execute(
            true, paymentApi.confirmPayment(
                CountryConfigHelper.getCachedCountry()?.code.orEmpty(), recordPaymentConfirmation
            )
        ) { result ->
            handleResult(result)
        }
    }

    private fun handleResult(result: DataWrapper<*>) {
        // switchState decides which of the three handlers runs for this result. All three clear
        // loading, and only the last two forward the result to paymentResult.
        switchState(result, ::onLoadingDone, ::onServerError, ::onUnknownError)
    }

    private fun onLoadingDone(result: DataWrapper<*>) {
        loading.value = (false)
    }

    private fun onServerError(result: DataWrapper<*>) {
        loading.value = (false)
        paymentResult.value = (result as DataWrapper<BaseResponse<PaymentConfirmationResponse>>)
    }

    private fun onUnknownError(result: DataWrapper<*>) {
        loading.value = (false)
        paymentResult.value = (result as DataWrapper<BaseResponse<PaymentConfirmationResponse>>)
    }

    // When image is null, the state is stored as given, so its isLottieAnimation stays whatever
    // the caller set. Otherwise the flag is recomputed from the resource folder: R.raw.mobimart
    // gives true and R.drawable.pos_payment gives false. getResourceTypeName throws
    // Resources.NotFoundException for an id that names no resource.
    fun setScreenState(state: PaymentConfirmationUiState) {
        // An image from res/raw is a Lottie animation; one from res/drawable is a plain image.
        val image = state.image
        screenStateValue = if (image == null) state else state.copy(
            isLottieAnimation = getApplication<Application>().resources.getResourceTypeName(image) == "raw"
        )
    }

    fun getTitle(): String {
        return titleValue
    }

    fun setTitle(title: String) {
        this.titleValue = title
    }

    fun getScreenState(): PaymentConfirmationUiState {
        return screenStateValue
    }

    fun getBasketResponse(): BasketResponse? {
        return basketResponseValue
    }

    fun setBasketResponse(basketResponse: BasketResponse?) {
        this.basketResponseValue = basketResponse
    }

    fun getCartDetails(): CartDetails? {
        return cartDetails
    }

    fun setCartDetails(cartDetails: CartDetails?) {
        this.cartDetails = cartDetails
    }

    fun setMobimart(mobimart: Boolean) {
        mIsMobimart = mobimart
    }

    fun isConfirmed(): Boolean {
        return isConfirmed
    }

    fun setConfirmed(confirmed: Boolean) {
        isConfirmed = confirmed
    }

    fun getImageUriState(): SingleLiveEvent<Uri> {
        return imageUri
    }

    fun getLoadingState(): SingleLiveEvent<Boolean> {
        return loading
    }

    // Returns the same object as getPaymentResult, typed as read-only LiveData for observers.
    fun getPaymentResultState(): LiveData<DataWrapper<BaseResponse<PaymentConfirmationResponse>>> {
        return paymentResult
    }

    fun getPaymentResult(): SingleLiveEvent<DataWrapper<BaseResponse<PaymentConfirmationResponse>>> {
        return paymentResult
    }

    // Maps a payment status string to a screen state. Matching is exact and case-sensitive, and
    // any status outside the listed ones leaves the current screen state unchanged.
    // paymentConfirmationResponse is only read for its updateDate, and a null response or a null
    // formatDate result gives an empty date.
    fun showPaymentStatus(
        application: Context,
        paymentConfirmationResponse: PaymentConfirmationResponse?,
        paymentStatus: String
    ) {
        when (paymentStatus) {
            "payment_failure", "DECLINED" -> {
                // Both failure codes show a help illustration with no date. Because the
                // illustration is a drawable, it is not treated as an animation.
                setScreenState(PaymentConfirmationUiState(
                    state = 1,
                    image = R.drawable.illustration_assistant_help,
                    title = LocalizedStrings.getLocalizedString(
                        application, R.string.proceed_to_scango_counter
                    ),
                    subTitle = LocalizedStrings.getLocalizedString(
                        application, R.string.scng_confirmation_shopping_message_failure_error
                    ),
                    date = ""))
            }

            "payment_undetermined" -> {
                // The subtitle joins two messages with a single space.
                setScreenState(PaymentConfirmationUiState(
                    image = R.drawable.illustration_assistant_help,
                    title = LocalizedStrings.getLocalizedString(
                        application, R.string.scng_confirmation_shopping_message_failure_title_error
                    ),
                    subTitle = LocalizedStrings.getLocalizedString(
                        application, R.string.scng_confirmation_shopping_message_undetermined_error
                    ) + " " + LocalizedStrings.getLocalizedString(
                        application, R.string.scng_confirmation_shopping_message_points_restored
                    ),
                    date =  "",
                    state = 1))
            }

            "SUCCESS" -> {
                var animation: Int
                var title: String
                var subtitle: String
                // Mobimart orders get the mobimart animation. Other orders get a female or male
                // animation, chosen from the title stored in shared preferences.
                if (mIsMobimart) {
                    animation = R.raw.mobimart
                    title = getString(
                        R.string.scng_confirmation_shopping_message_online_mobimart_title, application
                    )
                    subtitle = getString(
                        R.string.scng_confirmation_shopping_message_online_mobimart_subtitle, application
                    )
                    var mIsConfirmedRequire = true
                    setScreenState(PaymentConfirmationUiState(
                        state = 1,
                        image = animation,
                        title = title,
                        subTitle = subtitle,
                        date = DiscoverUtils.formatDate(
                            paymentConfirmationResponse?.updateDate
                        ) ?: "",
                        isConfirmed = mIsConfirmedRequire
                    ))
                } else {
                    animation =
                        if (InStoreHelper.isFemaleTitle(sharedPreferences.getTitle())) R.raw.scng_onboarding_page_female_3
                        else R.raw.scng_onboarding_page_male_3
                    title = getString(R.string.proceed_to_scango_counter, application)
                    subtitle = getString(R.string.show_code_to_security, application)
                    setScreenState(PaymentConfirmationUiState(
                        state = 1,
                        image = animation,
                        title = title,
                        subTitle = subtitle,
                        date = DiscoverUtils.formatDate(paymentConfirmationResponse?.updateDate)?:"",
                        isConfirmed = true
                    ))
                }
            }

            "PENDING", "INITIATED" -> {
                // Uses the same choice of animation and title as the success branch, but the
                // subtitle is the failure message string.
                var animation: Int
                var title: String
                if (mIsMobimart) {
                    animation = R.raw.mobimart
                    title = getString(
                        R.string.scng_confirmation_shopping_message_online_mobimart_title, application
                    )
                    var mIsConfirmedRequire = true
                    setScreenState(PaymentConfirmationUiState(
                        state = 1,
                        image = animation,
                        title = title,
                        subTitle = getString(R.string.scng_confirmation_shopping_message_failure_error, application),
                        date = DiscoverUtils.formatDate(
                            paymentConfirmationResponse?.updateDate
                        )?:"",
                        isConfirmed = mIsConfirmedRequire
                    ))
                } else {
                    animation =
                        if (InStoreHelper.isFemaleTitle(sharedPreferences.getTitle())) R.raw.scng_onboarding_page_female_3
                        else R.raw.scng_onboarding_page_male_3
                    title = getString(R.string.proceed_to_scango_counter, application)
                    setScreenState(PaymentConfirmationUiState(
                        state = 1,
                        image = animation,
                        title = title,
                        subTitle = getString(R.string.scng_confirmation_shopping_message_failure_error, application),
                        date = DiscoverUtils.formatDate(paymentConfirmationResponse?.updateDate)?:"",
                        isConfirmed = true
                    ))
                }
            }
        }
    }

    // Sets the screen for a payment method name. A null name returns at once, and any name other
    // than POS, ValetTrolley or selfcheckout (matched exactly) changes nothing. updateDate goes
    // through formatDate, and a null result gives an empty date.
    fun showPaymentMethod(context: Context, paymentName: String?, updateDate: String?) {
        if (paymentName == null) return

        if (paymentName == "POS") {
            // The mobimart POS screen uses a drawable, so it shows as a still image. The other POS
            // screen uses a raw resource, so it plays as an animation.
            if (mIsMobimart) {
                val title =
                    getString(R.string.scng_confirmation_shopping_message_pos_mobimart_title, context)
                val subtitle = getString(
                    R.string.scng_confirmation_shopping_message_pos_mobimart_subtitle, context
                )
                setScreenState(PaymentConfirmationUiState(
                    state = 1,
                    image = R.drawable.illustration_bus_confirmation,
                    title = title,
                    subTitle = subtitle,
                    date = DiscoverUtils.formatDate(updateDate) ?: "",
                    isConfirmed = true
                ))
            } else {
                val title = getString(R.string.in_store_payment, context)
                val subtitle = getString(R.string.kindly_finish_shopping_at_counter, context)
                setScreenState(PaymentConfirmationUiState(
                    state = 1,
                    image = R.raw.order_confirmation_instore_payment,
                    title = title,
                    subTitle = subtitle,
                    date = DiscoverUtils.formatDate(updateDate) ?: "",
                    isConfirmed = true
                ))
            }
        } else if (paymentName == "ValetTrolley") {
            val title = getString(R.string.scng_valet_trolley_payment_title, context)
            val subtitle = getString(R.string.scng_valet_trolley_paymentconfirmation, context)

            // This screen always has an empty date and leaves isConfirmed at the state's default.
            setScreenState(PaymentConfirmationUiState(
                state = 1,
                image = R.drawable.pos_payment,
                title = title,
                subTitle = subtitle,
                date = ""
            ))

        } else if (paymentName == "selfcheckout") {
            // Picks the female or male self-checkout animation from the stored title, as
            // showPaymentStatus does.
            val animation =
                if (InStoreHelper.isFemaleTitle(sharedPreferences.getTitle())) R.raw.selfcheckout_finalscreen_female
                else R.raw.selfcheckout_finalscreen_male
            val title = getString(R.string.scng_selfcheckout_payment_title, context)
            val subtitle = getString(R.string.scng_selfcheckout_paymentconfirmation, context)
            setScreenState(PaymentConfirmationUiState(
                state = 1,
                image = animation,
                title = title,
                subTitle = subtitle,
                date = DiscoverUtils.formatDate(updateDate) ?: "",
                isConfirmed = true
            ))

        }
    }

    // Public helper used by the screen builders. Its argument order is resource id first and
    // context second, the reverse of LocalizedStrings.getLocalizedString.
    fun getString(id: Int, context: Context): String {
        return LocalizedStrings.getLocalizedString(context, id)
    }

    // Builds the path of the shared picture in the app-specific external pictures folder without
    // creating the file.
    private fun buildPictureFile(context: Context): File {
        // The name comes only from DiscoverUtils.getSocialSharePrefix(), so whenever it repeats,
        // downloadBitmap finds the earlier file and reuses it.
        val file = File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            DiscoverUtils.getSocialSharePrefix() + ".png"
        )

        return file
    }

    // Writes the bitmap as PNG and returns a FileProvider uri for it, or null if any step throws.
    // PNG is lossless, so the compressor ignores the quality value of 100.
    private fun saveBitmap(context: Context, bitmap: Bitmap): Uri? {
        var bmpUri: Uri? = null
        try {
            val file = buildPictureFile(context)
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
            // The authority must match a FileProvider declared for the app, and the file must sit
            // under one of that provider's configured paths. Otherwise getUriForFile throws, and
            // this method returns null.
            bmpUri = FileProvider.getUriForFile(
                context, context.packageName + ".fileprovider", file
            )
        } catch (_: Exception) {
        }
        return bmpUri
    }

    // Publishes a content uri for the picture through imageUri: at once if the file already
    // exists, otherwise after Glide has loaded url and saveBitmap has written the file.
    fun downloadBitmap(url: String, context: Context) {
        viewModelScope.launch(Dispatchers.Main) {
            // Reuse the saved picture when it is already on disk
            val file = buildPictureFile(context)
            if (file.exists()) {
                imageUri.value = FileProvider.getUriForFile(
                    context, context.packageName + ".fileprovider", file
                )
            } else {
                // Glide loads off the main thread and calls onResourceReady on the main thread, so
                // imageUri.value can be set directly. If the load fails, no uri is posted, because
                // CustomTarget's failure callback is left at its default.
                Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap>?
                    ) {
                        // A failed save posts null.
                        imageUri.value = saveBitmap(context, resource)
                    }

                    // This target keeps no reference to the bitmap, so there is nothing to
                    // release.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            }
        }
    }

    // Shows the successful transaction screen with a still image. The date is the formatted
    // argument when formatDate returns non-empty text. Otherwise the date already on screen is
    // kept, so calling showSuccess(context) after a status screen reuses that screen's date.
    fun showSuccess(context: Context, date: String? = "") {
        var title: String
        var subtitle: String
        title = LocalizedStrings.getLocalizedString(context, R.string.successful_transaction)
        subtitle =
            LocalizedStrings.getLocalizedString(context, R.string.successful_transaction_msg)
        setScreenState(PaymentConfirmationUiState(
            state = 1,
            image = R.drawable.pos_payment,
            title = title,
            subTitle = subtitle,
            date = DiscoverUtils.formatDate(date)?.takeIf { it.isNotEmpty() } ?: screenStateValue.date
        ))
    }

}
