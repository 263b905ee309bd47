/*
 * Groups values of type T under string keys in first-insertion order, with each key holding a
 * LinkedList; because the setter is private, lists are created only through add.
 */
package com.jalladex.carrefouruae.api.model.product

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedList

class ValueMap<T> protected constructor(parcel: Parcel) : Parcelable {
  private val map = LinkedHashMap<String, MutableList<T>?>()

  operator fun get(key: String): MutableList<T>? {
    return map[key]
  }

  private operator fun set(key: String, value: MutableList<T>?) {
    map[key] = value
  }

  fun size(): Int {
    return map.size
  }

  /**
   * Appends the non-null values to the key's list, creating the list on first use, and returns
   * this; add("a", listOf(1, null, 2)) on an empty map gives a -> [1, 2] and size() 1.
   */
  fun add(key: String, values: List<T?>): ValueMap<T> {
    var list: MutableList<T>? = get(key)
    if (list == null) {
      list = LinkedList()
      set(key, list)
    }

    values.forEach {
      it?.let { valueNotNull ->
        list.add(valueNotNull)
      }
    }
    return this
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, i: Int) {}

  companion object CREATOR : Parcelable.Creator<ValueMap<Any>> {
    override fun createFromParcel(parcel: Parcel): ValueMap<Any> {
      return ValueMap(parcel)
    }

    override fun newArray(size: Int): Array<out ValueMap<Any>?> {
      return arrayOfNulls(size)
    }
  }
}
