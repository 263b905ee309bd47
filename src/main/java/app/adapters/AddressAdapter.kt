/*
 * Displays a list of `Address` rows in the layout whose id is passed in, and works in one of two
 * modes chosen by `setSelectionMode`. In normal mode one row is highlighted with white text and
 * the selected background: first the bound row marked as default, later whichever row's star was
 * tapped. In selection mode each row's background follows its `isAddressSelected` flag. Tapping a
 * row in selection mode picks it and logs an analytics event. Both kinds of tap go through
 * `selectAddress`, which stores the shared `selectedPosition`, rebinds every row and notifies
 * `DefaultAddressListener`. Overflow taps go to `AddressActionListener` in both modes.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import app.locale.LanguageNames
import session.AppSession
import analytics.AnalyticsTracker
import app.ui.holders.AddressViewHolder
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.persistence.data.address.Address
import com.cysanex.base.R.color
import com.cysanex.base.utils.StringUtils

class AddressAdapter(
    private var addressList: List<Address>,
    private val context: Context,
    private var itemLayoutId: Int,
    private var deliveryScreenName: String?,
    private var analyticsScreenType: String
) : RecyclerView.Adapter<AddressViewHolder>() {

    private var actionListener: AddressActionListener? = null
    private var defaultAddressListener: DefaultAddressListener? = null
    private var selectionMode = false
    /**
     * Index of the highlighted row in normal mode. `NO_POSITION` means none has been chosen yet,
     * and then the next bound row whose `defaultAddress` is true claims the index.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    private val unselectedPosition = RecyclerView.NO_POSITION

    /**
     * The position is stored before `notifyDataSetChanged()`, so the rebind of every row already
     * sees it: the old row loses its highlight and the new row gains it. The listener is then told
     * which address was chosen.
     */
    private fun selectAddress(position: Int, address: Address) {
        selectedPosition = position
        notifyDataSetChanged()
        defaultAddressListener?.onDefaultAddressChanged(address)
    }

    /**
     * Only sends the event when the screen name is non-null. Both area arguments get the trimmed
     * delivery-area code, or "" when the address has no delivery area. The customer id is read
     * from the session's shared preferences, and the currency code from the country config.
     */
    private fun trackAddressChange(address: Address, s: String?) {
        s?.let {
            AnalyticsTracker.getInstance(context).trackEvent(
                AnalyticsEvents.changeAddressDone(
                    it,
                    "change_address_done",
                    if (address.deliveryArea != null) StringUtils.trimOrEmpty(address.deliveryArea?.code) else "",
                    if (address.deliveryArea != null) StringUtils.trimOrEmpty(address.deliveryArea?.code) else "",
                    address.town,
                    LanguageNames.getLanguageName(context),
                    AppSession.getInstance().baseSharedPreferences.customerId.toString(),
                    CountryConfigHelper.getCurrencyCode2(),
                    analyticsScreenType
                )
            )
        }
    }

    fun setDefaultAddressListener(defaultAddressListener: DefaultAddressListener) {
        this.defaultAddressListener = defaultAddressListener
    }

    /**
     * Replaces both listeners at once. A null `actionListener` makes overflow taps do nothing.
     */
    fun setListeners(actionListener: AddressActionListener?, defaultAddressListener: DefaultAddressListener) {
        this.actionListener = actionListener
        this.defaultAddressListener = defaultAddressListener
    }

    interface AddressActionListener {
        fun onActionClick(address: Address)
    }

    interface DefaultAddressListener {
        fun onDefaultAddressChanged(address: Address)
    }

    override fun getItemCount(): Int = addressList.size

    /**
     * Holders are recycled, so every field below has its text and its visibility set on each bind.
     * Otherwise a row could keep the values or hidden state of the address it showed before.
     */
    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = addressList[position]

        if (!selectionMode) {
            if (!StringUtils.isNullOrEmpty(address.firstName)) {
                holder.nameTextView.text = address.firstName
                holder.nameTextView.setVisible()
            } else {
                holder.nameTextView.setGone()
            }

            if (!StringUtils.isNullOrEmpty(address.town)) {
                holder.addressOne.text = address.town
                holder.addressOne.setVisible()
            } else {
                holder.addressOne.setGone()
            }

            // Hidden first because the `let` block below is skipped entirely when `deliveryArea`
            // is null.
            holder.addressTwo.setGone()
            address.deliveryArea?.let {
                if (!StringUtils.isNullOrEmpty(it.name)) {
                    holder.addressTwo.text = it.name
                    holder.addressTwo.setVisible()
                } else {
                    holder.addressTwo.setGone()
                }
            }

            if (!StringUtils.isNullOrEmpty(address.postalCode)) {
                holder.addressThree.text = address.postalCode
                holder.addressThree.setVisible()
            } else {
                holder.addressThree.setGone()
            }

            if (!StringUtils.isNullOrEmpty(address.line1)) {
                holder.addressFour.text = address.line1
                holder.addressFour.setVisible()
            } else {
                holder.addressFour.setGone()
            }

            if (!StringUtils.isNullOrEmpty(address.landMarkData)) {
                holder.addressFive.text = address.landMarkData
                holder.addressFive.setVisible()
            } else {
                holder.addressFive.setGone()
            }

            if (!StringUtils.isNullOrEmpty(address.makani)) {
                holder.addressSix.text = address.makani
                holder.addressSix.setVisible()
            } else {
                holder.addressSix.setGone()
            }

            // While nothing is selected, the first bound row with `defaultAddress == true` is
            // highlighted and takes `selectedPosition`. For example, if rows 0–2 bind in order and
            // only row 1 is default, row 0 gets the plain style, row 1 is highlighted and sets the
            // index to 1, and every later bind uses the branch below.
            if (selectedPosition == RecyclerView.NO_POSITION) {
                if (address.defaultAddress == true) {
                    updateItemStyle(true, holder)
                    holder.starImage?.setImageResource(R.drawable.ic_starwhite)
                    holder.defaultTextView?.setText(R.string.default_text)
                    holder.defaultTextView?.setVisible()
                    selectedPosition = position
                } else {
                    updateItemStyle(false, holder)
                    holder.starImage?.setImageResource(R.drawable.ic_starblue)
                    holder.defaultTextView?.setGone()
                }
            } else {
                // Once an index is set, only that row is highlighted, whatever its
                // `defaultAddress` value. `updateItemStyle(true, …)` has already set the white
                // star.
                if (selectedPosition == position) {
                    updateItemStyle(true, holder)
                    holder.defaultTextView?.setText(R.string.default_text)
                    holder.defaultTextView?.setVisible()
                } else {
                    updateItemStyle(false, holder)
                    holder.starImage?.setImageResource(R.drawable.ic_starblue)
                    holder.defaultTextView?.setGone()
                }
            }

            // The position and address are captured at bind time. A star tap moves the highlight
            // to this row and reports the address as the new default.
            holder.starImage?.setOnClickListener {
                selectAddress(position, address)
            }
        } else {
            // Taken together, these branches give the selected background exactly when
            // `isAddressSelected` is true. The `defaultAddress` value only decides whether the
            // default label is shown below.
            when {
                applyCondition(address) -> {
                    updateSelectedStyle(true, holder)
                }

                address.isAddressSelected -> {
                    if (address.defaultAddress == true) {
                        updateSelectedStyle(true, holder)
                    } else {
                        updateSelectedStyle(false, holder)
                    }
                }

                else -> {
                    updateSelectedStyle(false, holder)
                }
            }

            if (address.defaultAddress == true) {
                holder.defaultTextView?.setText(R.string.default_text)
                holder.defaultTextView?.setVisible()
            } else {
                holder.defaultTextView?.setGone()
            }

            if (!StringUtils.isNullOrEmpty(address.firstName)) {
                holder.nameTextView.setVisible()
                holder.nameTextView.text = address.firstName
            } else {
                holder.nameTextView.setGone()
            }

            if (!StringUtils.isNullOrEmpty(address.town)) {
                holder.addressOne.text = address.town
                holder.addressOne.setVisible()
            } else {
                holder.addressOne.setGone()
            }

            holder.addressTwo.setGone()
            address.deliveryArea?.let {
                if (!StringUtils.isNullOrEmpty(it.name)) {
                    holder.addressTwo.text = it.name
                    holder.addressTwo.setVisible()
                } else {
                    holder.addressTwo.setGone()
                }
            }

            if (!StringUtils.isNullOrEmpty(address.postalCode)) {
                holder.addressThree.text = address.postalCode
                holder.addressThree.setVisible()
            } else {
                holder.addressThree.setGone()
            }

            if (!StringUtils.isNullOrEmpty(address.line1)) {
                holder.addressFour.text = address.line1
                holder.addressFour.setVisible()
            } else {
                holder.addressFour.setGone()
            }

            if (!StringUtils.isNullOrEmpty(address.landMarkData)) {
                holder.addressFive.text = address.landMarkData
                holder.addressFive.setVisible()
            } else {
                holder.addressFive.setGone()
            }

            if (!StringUtils.isNullOrEmpty(address.makani)) {
                holder.addressSix.text = address.makani
                holder.addressSix.setVisible()
            } else {
                holder.addressSix.setGone()
            }

            // Selection mode hides the select and more buttons of the item
            holder.container.findViewById<View>(R.id.select_address_image_view)?.setGone()
            holder.container.findViewById<View>(R.id.address_more_button)?.setGone()

            // In selection mode the whole row is tappable. It records the choice, notifies the
            // default listener, and then logs the change when a screen name was supplied.
            holder.container.setOnClickListener {
                selectAddress(position, address)
                trackAddressChange(address, deliveryScreenName)
            }
        }

        // More actions icon
        holder.overflowImage.setOnClickListener {
            // Wired in both modes.
            actionListener?.onActionClick(address)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        // Inflated without attaching it to the parent, because the `RecyclerView` adds the item
        // view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(itemLayoutId, parent, false)
        return AddressViewHolder(view)
    }

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
    }

    /**
     * The selected style is the selected background, white overflow and star icons, and white text
     * on the name and all six address lines. The unselected style is the plain background, blue
     * icons and `blackTextColor4` text. Every view is set on each call, because recycled holders
     * keep their previous colours.
     */
    private fun updateItemStyle(selected: Boolean, holder: AddressViewHolder) {
        if (selected) {
            holder.container.background =
                ContextCompat.getDrawable(context, R.drawable.address_box_bg_selected)
            holder.overflowImage?.setImageResource(R.drawable.ic_overflowwhite)
            holder.starImage?.setImageResource(R.drawable.ic_starwhite)

            holder.nameTextView.setTextColor(ContextCompat.getColor(context, color.white))
            holder.addressOne.setTextColor(ContextCompat.getColor(context, color.white))
            holder.addressTwo.setTextColor(ContextCompat.getColor(context, color.white))
            holder.addressThree.setTextColor(ContextCompat.getColor(context, color.white))
            holder.addressFour.setTextColor(ContextCompat.getColor(context, color.white))
            holder.addressFive.setTextColor(ContextCompat.getColor(context, color.white))
            holder.addressSix.setTextColor(ContextCompat.getColor(context, color.white))
        } else {
            holder.container.background = ContextCompat.getDrawable(context, R.drawable.address_box_bg)
            holder.overflowImage?.setImageResource(R.drawable.ic_overflowblue)
            holder.starImage?.setImageResource(R.drawable.ic_starblue)

            holder.nameTextView.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
            holder.addressOne.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
            holder.addressTwo.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
            holder.addressThree.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
            holder.addressFour.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
            holder.addressFive.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
            holder.addressSix.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
        }
    }

    /**
     * True only for an address that is selected but not marked as default.
     */
    private fun applyCondition(address: Address): Boolean {
        return address.isAddressSelected && address.defaultAddress != true
    }

    /**
     * Only the background depends on `selected`. Icons and text colours, including the default
     * label, are always reset to the plain blue and dark style. This clears the white styling a
     * holder may still carry from normal mode.
     */
    private fun updateSelectedStyle(selected: Boolean, holder: AddressViewHolder) {
        if (selected) {
            holder.container.background =
                ContextCompat.getDrawable(context, R.drawable.address_selected_bg)
        } else {
            holder.container.background =
                ContextCompat.getDrawable(context, R.drawable.address_box_bg)
        }
        holder.overflowImage?.setImageResource(R.drawable.ic_overflowblue)
        holder.starImage?.setImageResource(R.drawable.ic_starblue)

        holder.nameTextView.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
        holder.addressOne.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
        holder.addressTwo.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
        holder.addressThree.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
        holder.addressFour.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
        holder.addressFive.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
        holder.addressSix.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))

        holder.defaultTextView?.setTextColor(ContextCompat.getColor(context, color.blackTextColor4))
    }
}
