/*
 * Holds one node of a category filter tree, read by Gson from the JSON keys named in the
 * annotations, and turns it into an Android Parcel so it can be passed between components. Writing
 * is recursive: each node writes its child count, then every child in full, then its own fields,
 * and the creator reads them back in exactly the same order. The last five string fields default
 * to empty when the constructor call leaves them out.
 */
package com.jalladex.carrefouruae.api.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LevelTwoCategoryFilter(
  @SerializedName("children") val children: List<LevelTwoCategoryFilter>,
  @SerializedName("code") val code: String,
  @SerializedName("count") val count: Int,
  @SerializedName("facetName") val facetName: String,
  @SerializedName("id") val id: String,
  @SerializedName("level") val level: Int,
  @SerializedName("name") val name: String,
  @SerializedName("name_ar") val nameAr: String,
  @SerializedName("parent") val parent: String,
  @SerializedName("selected") val selected: Boolean,
  @SerializedName("url") var url: String = "",
  @SerializedName("bg_color") var bgColor: String = "",
  @SerializedName("cta_url") var ctaUrl: String = "",
  @SerializedName("media_mobile") var media: String = "",
  @SerializedName("thumbnail") var thumbnail: String = "",
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The count goes first so createFromParcel knows how many nested children to read before the
    // node's own fields; a node with two leaf children writes 2, then both children, then its own
    // code.
    out.writeInt(children.size)
    children.forEach {
      it.writeToParcel(out, flags)
    }
    out.writeString(code)
    out.writeInt(count)
    out.writeString(facetName)
    out.writeString(id)
    out.writeInt(level)
    out.writeString(name)
    out.writeString(nameAr)
    out.writeString(parent)
    // Stored as an int, 1 for true and 0 for false; the reader turns any nonzero value back into
    // true.
    out.writeInt(if (selected) 1 else 0)
    out.writeString(url)
    out.writeString(bgColor)
    out.writeString(ctaUrl)
    out.writeString(media)
    out.writeString(thumbnail)
  }

  companion object CREATOR : Parcelable.Creator<LevelTwoCategoryFilter> {
    override fun createFromParcel(parcel: Parcel): LevelTwoCategoryFilter {
      // Reads must match writeToParcel field for field, because moving a read or write on either
      // side shifts every later value.
      val size = parcel.readInt()
      val children = ArrayList<LevelTwoCategoryFilter>(size)
      for (i in 0 until size) {
        children += CREATOR.createFromParcel(parcel)
      }
      val code = parcel.readString()!!
      val count = parcel.readInt()
      val facetName = parcel.readString()!!
      val id = parcel.readString()!!
      val level = parcel.readInt()
      val name = parcel.readString()!!
      val nameAr = parcel.readString()!!
      val parent = parcel.readString()!!
      val selected = parcel.readInt() != 0
      val url = parcel.readString()!!
      val bgColor = parcel.readString()!!
      val ctaUrl = parcel.readString()!!
      val media = parcel.readString()!!
      val thumbnail = parcel.readString()!!
      return LevelTwoCategoryFilter(
        children,
        code,
        count,
        facetName,
        id,
        level,
        name,
        nameAr,
        parent,
        selected,
        url,
        bgColor,
        ctaUrl,
        media,
        thumbnail
      )
    }

    override fun newArray(size: Int): Array<out LevelTwoCategoryFilter?> = arrayOfNulls(size)
  }
}
