/*
 * Hosts a Compose address bar inside a classic View. The two mutableStateOf holders are passed as
 * objects to AddressBarContent, so updateState and setAddress change what it shows just by writing
 * their value, which triggers recomposition. A tap on the change-address control reaches
 * onAddressChange, which forwards it to the registered ClickListener.
 */
package com.jalladex.cms.feature.addressbarcomponent

import addressbar.AddressBarContent
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import callback2.ClickListener
import com.jalladex.persistence.data.cms.pagestructure.model.Components

class AddressBarViewAbstractCompose @kotlin.jvm.JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val selectedAddressText = mutableStateOf("")
    private val pageStructure = mutableStateOf(Components())
    private var onAddressChangeListener: ClickListener? = null

    @Composable
    override fun Content() {

        AddressBarContent(
            pageStructure = pageStructure,
            selectedAddressText = selectedAddressText,
            onChangeAddressClick = this::onAddressChange,
        )
    }

    fun updateState(pageStructureState: Components, addressText: String) {
        pageStructure.value = pageStructureState
        selectedAddressText.value = addressText
    }

    fun setAddress(addressText: String) {
        selectedAddressText.value = addressText
    }

    /**
     * Only the first non-null listener is kept and later calls are ignored. Passing null leaves
     * the slot open for a later listener.
     */
    fun setOnAddressChangeListener(listener: ClickListener?) {
        if (onAddressChangeListener == null) {
            onAddressChangeListener = listener
        }
    }

    private fun onAddressChange() {
        onAddressChangeListener?.onClick()
    }
}
