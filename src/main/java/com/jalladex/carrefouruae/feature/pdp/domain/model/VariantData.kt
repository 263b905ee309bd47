/*
 * Describes one product variant: its code, its url, a required Stock and an optional list of
 * option qualifiers. Nested objects are written with writeParcelable, which records their class,
 * and are read back with this class's loader. The list is stored as a presence flag, then a count,
 * then each element in order.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

open class VariantData(
        var code: String?,
        var url: String?,
        var stock: Stock,
        var variantOptionQualifiers: List<VariantOptionQualifier>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(url)
        // stock has a non-null type, so an object is always written here, and the !! on the
        // matching read holds for data this method wrote.
        out.writeParcelable(stock, flags)
        if (variantOptionQualifiers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count tells the reader how many elements to pull. For example, two qualifiers
            // are written as 1, 2, then two parcelables, while a null list is written as a single
            // 0.
            out.writeInt(variantOptionQualifiers!!.size)
            for (i in variantOptionQualifiers!!.indices) {
                out.writeParcelable(variantOptionQualifiers!![i], flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VariantData> = object : Parcelable.Creator<VariantData> {
            override fun createFromParcel(source: Parcel): VariantData {
                return VariantData(
                        code = source.readString(),
                        url = source.readString(),
                        stock = source.readParcelable(VariantData::class.java.classLoader)!!,
                        variantOptionQualifiers = if (source.readInt() == 0) null else {
                            val size = source.readInt()
                            // The capacity is set to the stored count, and repeat reads exactly
                            // that many elements, so the parcel ends up positioned after the list.
                            val list = ArrayList<VariantOptionQualifier>(size)
                            repeat(size) {
                                list.add(source.readParcelable(VariantData::class.java.classLoader)!!)
                            }
                            list
                        }
                )
            }

            override fun newArray(size: Int): Array<VariantData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
