package com.jalladex.carrefouruae.api.model.placeorder.createorder

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.google.gson.annotations.SerializedName
import com.teldatec.features.payment.data.model.createorder.CountrySpecificFieldsMap

class CreateHostedCheckoutOrderResponse(

) : CreateOrderResponse() {

    @SerializedName("success")
    var success: Boolean? = null

    @SerializedName("paymentModeSelected")
    var paymentModeSelected: String? = null

    @SerializedName("orderWsDto")
    var placeOrderData: PlaceOrderData? = null

    /**
     * lateinit: if the key is missing, reading this throws UninitializedPropertyAccessException
     * rather than returning null.
     */
    @SerializedName("cybersource_request_url")
    lateinit var cybersourceRequestUrl: String

    @SerializedName("cybersource_response_url")
    lateinit var cybersourceResponseUrl: String

    @SerializedName("fieldsMap")
    var fieldsMap: CountrySpecificFieldsMap? = null

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out   The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateHostedCheckoutOrderResponse> {
            override fun createFromParcel(parcel: Parcel): CreateHostedCheckoutOrderResponse {
                 // Only the marker is read back. The returned instance has success, placeOrderData
                 // and fieldsMap null and both URLs uninitialised.
                 parcel.readInt()
                return CreateHostedCheckoutOrderResponse()
            }

            override fun newArray(size: Int): Array<CreateHostedCheckoutOrderResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
