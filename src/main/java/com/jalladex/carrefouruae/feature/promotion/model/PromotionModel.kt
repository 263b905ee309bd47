/*
 * Defines the rows of a promotion list as a sealed type, so a `when` over it covers only a detail
 * entry or a header title. The detail entry carries its own Parcelable code, which lets a fragment
 * receive it through arguments. Its writer and its creator must handle the fields in one fixed
 * order.
 */
package com.jalladex.carrefouruae.feature.promotion.model

import android.os.Parcel
import android.os.Parcelable

sealed class PromotionModel {

    data class PromotionDetail(
        val label: String? = null,
        val validity: String? = null,
        val title: String? = null,
        val iPaperUrl: String? = null,
        val totalPageCount: Int? = null,
        val pdfUrl: String? = null,
        val typeCode: String? = null,
        val uid:String? = null,
        val imageUrl: String? = null
    ) : PromotionModel(), Parcelable {

        companion object {
            @JvmField
            val CREATOR = PromotionDetailCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(label)
            out.writeString(validity)
            out.writeString(title)
            out.writeString(iPaperUrl)
            // A Parcel has no null int, so a flag goes first: null writes only 0, while a count of
            // 12 writes 1 and then 12, matching the flag check in createFromParcel.
            if (totalPageCount == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(totalPageCount)
            }
            out.writeString(pdfUrl)
            out.writeString(typeCode)
            out.writeString(uid)
            out.writeString(imageUrl)

        }

        class PromotionDetailCreator : Parcelable.Creator<PromotionDetail> {
            override fun createFromParcel(parcel: Parcel): PromotionDetail {
                return PromotionDetail(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PromotionDetail?> {
                return arrayOfNulls(size)
            }

        }
    }

    data class PromotionHeader(val headerTitle: String) : PromotionModel()
}
