/*
 * Holds one child item of a CMS feed: Gson fills it from JSON through the SerializedName keys, and
 * Android passes it between components as a Parcelable. The init block lets the Citrus banner
 * fields stand in for the general name, media, link and tracking fields when those are null.
 * equals and hashCode use the same subset of fields, so tracking state and the Citrus fields never
 * affect equality. writeToParcel and CREATOR.createFromParcel must keep one field order, because
 * the reader passes its values to the constructor by position.
 */
package com.jalladex.persistence.data.cms.basecms

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * viewHolderType defaults to -1 and bgGradientColor to an empty array, so neither is ever null.
 * Properties without SerializedName have no explicit JSON key.
 */
data class CmsChildren(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("contentDescription")
    var  contentDescription: String? = null,
    @SerializedName( "name")
    var name: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("textColor")
    var titleTextColor: Int = 0,
    @SerializedName("subtitleText")
    var subtitleText: CmsTextAttr? = null,
    @SerializedName("availableInText")
    var availableInText: CmsTextAttr? = null,
    @SerializedName("mediaMobile")
    var mediaMobile: CmsImage? = null,
    @SerializedName("bgColor")
    var bgColor: String? = null,
    @SerializedName("backgroundColor")
    var backgroundColor: String? = null,
    @SerializedName("backgroundImage")
    var backgroundImage: CmsImage? = null,
    @SerializedName("bgGradientColor")
    var bgGradientColor: IntArray = intArrayOf(),
    @SerializedName("url")
    var url: String? = null,

    @SerializedName("linkUrl")
    var linkUrl: String? = null,
    @SerializedName("ctaUrl")
    var ctaUrl: String? = null,
    @SerializedName("mobileComponentType")
    var mobileComponentType: String? = null,
    @SerializedName("googleAdDetails")
    var googleAdDetails: GoogleAdDetails? = null,

    var clickTracking: String? = null,
    var impressionTracking: String? = null,
    var viewHolderType: Int = -1,
    var isImpressionTracked: Boolean = false,

    // A Citrus ad banner shown as a child: the ad, its texts, colours and media, its link and the
    // URLs called when it is seen and clicked. Kept only in memory, so not parcelled.
    var citrusAdId: String? = null,
    var subEntityCtaText: String? = null,
    var subEntityBannerText: String? = null,
    var subEntityBannerTextColor: Int = 0,
    var subEntityCallToActionText: CmsTextAttr? = null,
    var subEntityBackgroundVideo: CmsImage? = null,
    var citrusBackgroundColour: String? = null,
    var subEntityBackgroundImage: CmsImage? = null,
    var subEntityCallToActionLink: String? = null,
    var citrusClickTrackingUrl: String? = null,
    var citrusViewTrackingUrl: String? = null,
    var citrusTextLimit: Int = 0

): CmsFeed(), Parcelable {

    init {
        // A Citrus banner's text, image, link and tracking links are the ones its row
        // (CmsRecyclerViewHolder, MonetizationAdapter) shows, opens and reports.
        name = name ?: subEntityBannerText
        // Each fallback applies only when the general field is null, so a value that is already
        // set wins even if it is empty. For example, name "Sale" with subEntityBannerText "Deal"
        // stays "Sale".
        mediaMobile = mediaMobile ?: subEntityBackgroundImage
        ctaUrl = ctaUrl ?: subEntityCallToActionLink
        // Rebuilding from a Parcel leaves every Citrus field at its default of null, so these
        // lines keep whatever tracking URLs were parcelled.
        clickTracking = clickTracking ?: citrusClickTrackingUrl
        impressionTracking = impressionTracking ?: citrusViewTrackingUrl
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of any subclass never equals a plain
        // CmsChildren, even with the same fields.
        if (javaClass != other?.javaClass) return false

        other as CmsChildren

        if (id != other.id) return false
        if (name != other.name) return false
        if (bgColor != other.bgColor) return false
        // IntArray equality with != would compare references. contentEquals makes [1, 2] equal to
        // another [1, 2].
        if (!bgGradientColor.contentEquals(other.bgGradientColor)) return false
        if (backgroundColor != other.backgroundColor) return false
        if (mediaMobile != other.mediaMobile) return false
        if (url != other.url) return false
        if (title != other.title) return false
        if (subtitleText != other.subtitleText) return false
        if (linkUrl != other.linkUrl) return false
        if (ctaUrl != other.ctaUrl) return false
        if (titleTextColor != other.titleTextColor) return false
        if (mobileComponentType != other.mobileComponentType) return false
        if (googleAdDetails != other.googleAdDetails) return false
        // contentDescription, availableInText, backgroundImage, clickTracking, impressionTracking,
        // isImpressionTracked and all Citrus fields are left out. Two items that differ only in
        // those fields compare equal.
        return viewHolderType == other.viewHolderType
    }
    override fun hashCode(): Int {
        // Uses exactly the fields that equals compares, so equal objects always hash alike. Each
        // step multiplies by 31 and adds the next field's hash, with null counting as 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + bgGradientColor.contentHashCode()
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (mediaMobile?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitleText?.hashCode() ?: 0)
        result = 31 * result + (linkUrl?.hashCode() ?: 0)
        result = 31 * result + (ctaUrl?.hashCode() ?: 0)
        result = 31 * result + titleTextColor
        result = 31 * result + (mobileComponentType?.hashCode() ?: 0)
        result = 31 * result + (googleAdDetails?.hashCode() ?: 0)
        result = 31 * result + viewHolderType
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(contentDescription)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeInt(titleTextColor)
        // Each nullable parcelable is preceded by a 0/1 presence flag
        if (subtitleText == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            subtitleText!!.writeToParcel(parcel, flags)
        }
        if (availableInText == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            availableInText!!.writeToParcel(parcel, flags)
        }
        if (mediaMobile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mediaMobile!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(bgColor)
        parcel.writeString(backgroundColor)
        if (backgroundImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            backgroundImage!!.writeToParcel(parcel, flags)
        }
        // Writes the array length and then its values, so an empty array is sent as length 0 and
        // comes back empty.
        parcel.writeIntArray(bgGradientColor)
        parcel.writeString(url)
        parcel.writeString(linkUrl)
        parcel.writeString(ctaUrl)
        parcel.writeString(mobileComponentType)
        if (googleAdDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            googleAdDetails!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(clickTracking)
        parcel.writeString(impressionTracking)
        parcel.writeInt(viewHolderType)
        // The boolean travels as 1 or 0, and createFromParcel turns any non-zero value back into
        // true.
        parcel.writeInt(if (isImpressionTracked) 1 else 0)
    }

    // 0 means the parcelled data holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android looks up the CREATOR member to rebuild instances that writeToParcel flattened.
    companion object CREATOR : Parcelable.Creator<CmsChildren> {
        override fun createFromParcel(parcel: Parcel): CmsChildren {
            // The 21 values are read in the order writeToParcel wrote them and fill the first 21
            // constructor parameters, from id through isImpressionTracked. Swapping any two reads
            // would shift every later value into the wrong field. The Citrus parameters keep their
            // defaults.
            return CmsChildren(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else CmsTextAttr.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CmsTextAttr.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CmsImage.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CmsImage.CREATOR.createFromParcel(parcel),
                parcel.createIntArray()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else GoogleAdDetails.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        /**
         * Android uses this to allocate typed arrays when it reads a list of parcelled items.
         */
        override fun newArray(size: Int): Array<CmsChildren?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        // The array is printed by its contents rather than its reference. The Citrus fields do not
        // appear in the text.
        return "CmsChildren(id=$id, contentDescription=$contentDescription, name=$name, title=$title, titleTextColor=$titleTextColor, subtitleText=$subtitleText, availableInText=$availableInText, mediaMobile=$mediaMobile, bgColor=$bgColor, backgroundColor=$backgroundColor, backgroundImage=$backgroundImage, bgGradientColor=${bgGradientColor.contentToString()}, url=$url, linkUrl=$linkUrl, ctaUrl=$ctaUrl, mobileComponentType=$mobileComponentType, googleAdDetails=$googleAdDetails, clickTracking=$clickTracking, impressionTracking=$impressionTracking, viewHolderType=$viewHolderType, isImpressionTracked=$isImpressionTracked)"
    }


}
