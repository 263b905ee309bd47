/*
 * Converts OrderDetailsArgs to and from a Bundle under the single key "operationData". Both
 * directions check at run time whether FtgSummaryPageOperation is Parcelable or Serializable, and
 * throw UnsupportedOperationException when it is neither. fromBundle also rejects a missing or
 * null value, so a built OrderDetailsArgs always holds an operation.
 */
package ordersummary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgSummaryPageOperation
import java.io.Serializable
import java.lang.IllegalArgumentException
import java.lang.UnsupportedOperationException

/** The arguments of its destination in the Food-To-Go graph (ftg_main_nav), as Safe Args generates them. */
public data class OrderDetailsArgs(
  public val operationData: FtgSummaryPageOperation
) : NavArgs {
  /**
   * Each cast follows a reflective check of the type, which is why the compiler's
   * cast-never-succeeds warning is suppressed.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a type that implements both is stored as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(FtgSummaryPageOperation::class.java)) {
      result.putParcelable("operationData", this.operationData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FtgSummaryPageOperation::class.java)) {
      result.putSerializable("operationData", this.operationData as Serializable)
    } else {
      throw UnsupportedOperationException(FtgSummaryPageOperation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): OrderDetailsArgs {
      // The class loader is set before reading so that a stored object can be rebuilt with this
      // module's classes.
      bundle.setClassLoader(OrderDetailsArgs::class.java.classLoader)
      val __operationData : FtgSummaryPageOperation?
      if (bundle.containsKey("operationData")) {
        if (Parcelable::class.java.isAssignableFrom(FtgSummaryPageOperation::class.java) ||
            Serializable::class.java.isAssignableFrom(FtgSummaryPageOperation::class.java)) {
          // Bundle.get is deprecated, hence the suppression. It returns the stored object
          // whichever way it was put.
          __operationData = bundle.get("operationData") as FtgSummaryPageOperation?
        } else {
          throw UnsupportedOperationException(FtgSummaryPageOperation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is an error, not a fallback to a default.
        if (__operationData == null) {
          throw IllegalArgumentException("Argument \"operationData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"operationData\" is missing and does not have an android:defaultValue")
      }
      return OrderDetailsArgs(__operationData)
    }
  }
}
