/*
 * Holds the mutable data of one return request as the user moves through the flow: loaded reasons
 * and eligibility, the user's choices, refund data and server responses. Every field starts null
 * except additionalNotes. Photos are a fixed-size list of slots: initPhotos fills them with 10x10
 * placeholders, replacePhoto and resetPhoto swap single slots, and tallPhotos drops the
 * placeholders by height. Until initPhotos runs, photos is null and the slot methods do nothing.
 */
package app.postorder.state

import android.graphics.Bitmap
import app.ui.util.CollectionUtils
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.Item
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.data.models.returncreation.CalculateRefundResponse
import com.teldatec.features.postorder.data.models.returncreation.CreateReturnResponse
import com.teldatec.features.postorder.data.models.returncreation.PaymentRefundMode
import com.teldatec.features.postorder.data.models.returncreation.ResponseItemEligibleFlags
import com.teldatec.features.postorder.data.models.returncreation.ReturnMethod
import com.teldatec.features.postorder.data.models.returncreation.ReturnReason
import com.teldatec.features.postorder.data.models.returncreation.Returnable

class ReturnRequestState {

    var reasons: List<ReturnReason>? = null
    var eligibilityFlags: ResponseItemEligibleFlags? = null

    var selectedReason: ReturnReason? = null
    var reasonComment: String? = null
    var photos: ArrayList<Bitmap>? = null
    var selectedItem: Item? = null
    var returnReference: String? = null
    var returnMethod: ReturnMethod? = null
    var consignment: Consignment? = null
    var order: Order? = null
    var returnable : Returnable? = null

    var refundMode: PaymentRefundMode? = null
    var refundAmount: Double? = null
    /**
     * Starts as an empty string rather than null, unlike every other field.
     */
    var additionalNotes: String? = ""

    var trackingNumber: String? = null
    var language: String? = null
    var pickUpTime: String? = null

    var refundCalculation: CalculateRefundResponse? = null
    var createReturnResponse: CreateReturnResponse? = null

    /**
     * Each call makes a new 10x10 ARGB_8888 bitmap; tallPhotos relies on this height, so a real
     * photo 10 pixels tall or less is dropped too.
     */
    private fun placeholderBitmap(): Bitmap {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }

    /**
     * Does nothing while photos is null; otherwise position must be in 0 until count, or
     * ArrayList.set throws IndexOutOfBoundsException.
     */
    fun replacePhoto(position: Int, bitmap: Bitmap) {
        photos?.set(position, bitmap)
    }

    /**
     * Replaces any earlier list. For example, initPhotos(3) returns three placeholders, count 0
     * gives an empty list, and a negative count makes the ArrayList constructor throw.
     */
    fun initPhotos(count: Int): List<Bitmap>? {
        photos = ArrayList(count)
        repeat(count) {
            photos?.add(placeholderBitmap())
        }
        return photos
    }

    // Photos taller than the 10x10 placeholders, i.e. the ones actually set
    val tallPhotos: List<Bitmap>?
        get() = photos?.filter { it.height > 10 }?.let { CollectionUtils.toList(it) }

    /**
     * Puts a new placeholder at index, so tallPhotos no longer returns that slot; it handles null
     * and bounds the same way as replacePhoto.
     */
    fun resetPhoto(index: Int) {
        photos?.set(index, placeholderBitmap())
    }

}
