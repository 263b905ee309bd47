package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds one option value of a variant: an optional image, a name, a hex code and a value. The
 * image is written with writeParcelable, followed by the three strings; the CREATOR reads them
 * back in that order.
 */
open class VariantOptionQualifier(
    var image: Image?, var name: String?,
    var hexCode: String?, var value: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable also accepts a null image, and readParcelable then returns null. This
        // lets image stay nullable without a separate presence flag.
        out.writeParcelable(image, flags)
        out.writeString(name)
        out.writeString(hexCode)
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VariantOptionQualifier> = object : Parcelable.Creator<VariantOptionQualifier> {
            override fun createFromParcel(inB: Parcel): VariantOptionQualifier {
                // The class loader of this class is passed so that the image's recorded class can
                // be resolved when it is read.
                return VariantOptionQualifier(
                        image = inB.readParcelable(VariantOptionQualifier::class.java.classLoader),
                        name = inB.readString(),
                        hexCode = inB.readString(),
                        value = inB.readString()
                )
            }

            override fun newArray(size: Int): Array<VariantOptionQualifier?> {
                return arrayOfNulls(size)
            }
        }
    }
}
