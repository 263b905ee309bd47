/*
 * Carries the product list's one required argument, a request model, into and out of a Bundle
 * under the key requestObject. toBundle and fromBundle mirror each other, so args rebuilt from
 * toBundle's output equal the originals. fromBundle rejects both a missing key and a null value.
 */
package com.jalladex.carrefouruae.zalnetix.feature.productlist.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jalladex.carrefouruae.zalnetix.model.data.request.FtgProductListRequestModel
import java.io.Serializable
import java.lang.IllegalArgumentException
import java.lang.UnsupportedOperationException

/** The arguments of its destination in the Food-To-Go graph (ftg_main_nav), as Safe Args generates them. */
public data class FtgProductListFragmentArgs(
  public val requestObject: FtgProductListRequestModel
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried before Serializable, so a model that is both is written as a Parcelable,
    // and a model that is neither makes toBundle throw.
    if (Parcelable::class.java.isAssignableFrom(FtgProductListRequestModel::class.java)) {
      result.putParcelable("requestObject", this.requestObject as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FtgProductListRequestModel::class.java)) {
      result.putSerializable("requestObject", this.requestObject as Serializable)
    } else {
      throw UnsupportedOperationException(FtgProductListRequestModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): FtgProductListFragmentArgs {
      // Set before reading so the parcelled model can be unparcelled with this app's class loader.
      bundle.setClassLoader(FtgProductListFragmentArgs::class.java.classLoader)
      val __requestObject : FtgProductListRequestModel?
      if (bundle.containsKey("requestObject")) {
        if (Parcelable::class.java.isAssignableFrom(FtgProductListRequestModel::class.java) ||
            Serializable::class.java.isAssignableFrom(FtgProductListRequestModel::class.java)) {
          // bundle.get returns the value whichever way it was stored, so one read covers both
          // branches of toBundle.
          __requestObject = bundle.get("requestObject") as FtgProductListRequestModel?
        } else {
          throw UnsupportedOperationException(FtgProductListRequestModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__requestObject == null) {
          throw IllegalArgumentException("Argument \"requestObject\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default value, so every caller must supply it, as the Directions
        // factories require.
        throw IllegalArgumentException("Required argument \"requestObject\" is missing and does not have an android:defaultValue")
      }
      return FtgProductListFragmentArgs(__requestObject)
    }
  }
}
