/*
 * Shows a non-cancelable dialog with a loyalty card's points, card number and barcode image;
 * onCreate inflates it and bindViews fills it. Points display depends on feature toggles. The
 * "my_club" path shows a formatted amount and hides the points for one phone code. The "cashback"
 * path formats a cashback price with the localized currency. Long-pressing the barcode copies its
 * text to the clipboard, flagged as sensitive from Android N on.
 */
package loyalty

import android.app.Dialog
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.address.AddressUtils
import app.country.CountryConfigHelper
import app.databinding.LoyaltyclubCardDialogLayoutBinding
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.address.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BarcodeGenerator
import com.cysanex.base.utils.StringUtils
import java.util.Locale

/**
 * Custom dialog to show loyalty card information
 */
class LoyaltyCardDialog(
    context: Context,
    private val points: String?,
    private val cardNumber: String?,
    private val barcode: String?
) : Dialog(context, R.style.WideDialog) {
    /**
     * Assigned in onCreate before bindViews runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LoyaltyclubCardDialogLayoutBinding
    /**
     * With 0.0 here, any points value parsing to zero or below, such as "0" or "-5", shows the
     * localized default points text instead.
     */
    private var pointsThreshold = 0.0
    private var displayPoints: String? = ""
    private val BARCODE_LABEL = "Barcode_Label"

    private fun bindViews() {
        setCancelable(false)
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // Values that fail the first check, or parse above the threshold, pass through unchanged,
        // and null becomes a non-null string at display time.
        if (!StringUtils.isNullOrEmptyOrNullText(
                points,
                true
            ) && points != null && points.toDouble() <= pointsThreshold
        ) {
            displayPoints =
                LocalizedStrings.getLocalizedString(context, R.string.my_club_default_points)
        } else {
            displayPoints = points
        }

        val countryCode = CountryConfigHelper.getPhoneCode()

        // "my_club" is checked first, so when both toggles are on only its formatting applies;
        // with neither on, pointsText keeps the layout's text.
        if (FeatureToggleHelperImp.isFeatureSupported("my_club")) {
            binding.pointsText.text = AddressUtils.formatAmount(
                context,
                StringUtils.getNonNullString(displayPoints)
            )
            // An empty phone code leaves both views at the visibility the layout sets.
            if (countryCode.isNotEmpty()) {
                if (countryCode == "+965") {
                    binding.pointsLabel.visibility = View.GONE
                    binding.pointsText.visibility = View.GONE
                } else {
                    binding.pointsLabel.visibility = View.VISIBLE
                    binding.pointsText.visibility = View.VISIBLE
                }
            }
        } else if (FeatureToggleHelperImp.isFeatureSupported("cashback")) {
            // The formatted cashback price is used as the format pattern, and the localized
            // cashback currency fills its placeholder.
            binding.pointsText.text = String.format(
                Locale.ENGLISH, AddressUtils.formatCashbackPrice(
                    context,
                    StringUtils.getNonNullString(displayPoints)
                ), LocalizedStrings.getLocalizedString(context, R.string.cashback_currency)
            )
        }

        binding.barcodeText.text = StringUtils.getNonNullString(barcode)
        binding.currencyText.text = CountryConfigHelper.getCurrencyCode2()
        binding.cardNumberText.text = AddressUtils.formatAmount(
            context,
            StringUtils.getNonNullString(cardNumber)
        )
        // The size is set before loading; barcode may be null when passed to loadBarcodeInto.
        val barcodeGenerator = BarcodeGenerator()
        barcodeGenerator.setSize(1000, 1000)
        barcodeGenerator.loadBarcodeInto(binding.barcodeImage, barcode)

        // The copy action is attached only when the barcode has content; the copied text is read
        // back from barcodeText.
        if (!StringUtils.isNullOrEmptyOrNullText(barcode, true)) {
            binding.barcodeContainer.setOnLongClickListener {
                val clipboard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText(BARCODE_LABEL, binding.barcodeText.text.toString())
                // If no clipboard service is returned, nothing is copied and no toast is shown.
                if (clipboard != null) {
                    // Mark the copied text as sensitive.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val extras = PersistableBundle()
                        extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
                        clip.description.extras = extras
                    }
                    clipboard.setPrimaryClip(clip)
                    AddressUtils.showCenteredToast(
                        context, LocalizedStrings.getLocalizedString(
                            context,
                            R.string.str_card_barcode_copied_in_clipboard
                        )
                    )
                }
                // Returning false reports the long click as not consumed.
                false
            }
        }
    }

    /**
     * The order matters: inflate, set the content view, then bind, because bindViews reads
     * binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.loyaltyclub_card_dialog_layout, null, false
        )
        setContentView(binding.root)
        bindViews()
    }
}
