/*
 * Thin wrapper over the Braze SDK singleton, where every logger call ends. Each method returns
 * quietly when the Context is null; otherwise it obtains Braze.getInstance(context) and forwards
 * the call. User-attribute writes go through currentUser with a safe call, so they are also
 * dropped when the SDK has no current user. The in-app message methods use
 * BrazeInAppMessageManager's singleton instead and take an Activity.
 */
package analytics.braze2

import android.app.Activity
import android.content.Context
import com.braze.enums.Gender
import com.braze.enums.Month
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.braze.ui.inappmessage.BrazeInAppMessageManager

object BrazeUserService {

    /**
     * Switches the SDK's current user to customerId, so later currentUser writes apply to that
     * user.
     */
    @JvmStatic
    fun changeUser(context: Context?, customerId: String?) {
        if (context == null) {
            return
        }
        Braze.getInstance(context).changeUser(customerId)
    }

    /**
     * A null increment returns before the context check, so nothing reaches the SDK. Otherwise the
     * value is added, for example incrementValue 3 raises the stored attribute by 3.
     */
    @JvmStatic
    fun incrementCustomAttribute(context: Context?, attributeKey: String, incrementValue: Int?) {
        if (incrementValue == null) {
            return
        }
        if (context == null) {
            return
        }
          Braze.getInstance(context).currentUser?.incrementCustomUserAttribute(
              attributeKey, incrementValue
          )
    }

    /**
     * Pairs with unregisterMessageManager, which takes the same activity to detach it from the
     * in-app message manager.
     */
    @JvmStatic
    fun registerMessageManager(activity: Activity) {
        BrazeInAppMessageManager.getInstance().registerInAppMessageManager(activity)
    }

    @JvmStatic
    fun setCustomStringAttribute(context: Context?, attributeKey: String, attributeValue: String) {
        if (context == null) {
            return
        }
            Braze.getInstance(context).currentUser?.setCustomUserAttribute(
            attributeKey,
            attributeValue
        )
    }

    @JvmStatic
    fun setCustomBooleanAttribute(context: Context?, attributeKey: String, attributeValue: Boolean) {
        if (context == null) {
            return
        }
            Braze.getInstance(context).currentUser?.setCustomUserAttribute(
            attributeKey,
            attributeValue
        )
    }

    @JvmStatic
    fun logCustomEvent(context: Context?, eventKey: String?) {
        if (context == null) {
            return
        }
        Braze.getInstance(context).logCustomEvent(eventKey)
    }

    @JvmStatic
    fun logCustomEventWithProperties(
        context: Context?,
        eventKey: String?,
        eventProperties: BrazeProperties
    ) {
        if (context == null) {
            return
        }
        Braze.getInstance(context).logCustomEvent(eventKey, eventProperties)
    }

    /**
     * All four arguments must be non-null. Any null means no write, so a partly parsed date never
     * overwrites the stored one.
     */
    @JvmStatic
    fun setDateOfBirth(context: Context?, year: Int?, month: Month?, day: Int?) {
        if (context == null || year == null || month == null || day == null) {
            return
        }
            Braze.getInstance(context).currentUser?.setDateOfBirth(year, month, day)
    }

    @JvmStatic
    fun setEmail(context: Context?, email: String?) {
        if (context == null) {
            return
        }
        Braze.getInstance(context).currentUser?.setEmail(email)
    }

    @JvmStatic
    fun setFirstName(context: Context?, firstName: String?) {
        if (context == null) {
            return
        }
        Braze.getInstance(context).currentUser?.setFirstName(firstName)
    }

    /**
     * MALE and FEMALE pass through unchanged, any other Gender value is stored as UNKNOWN, and a
     * null gender writes nothing.
     */
    @JvmStatic
    fun setGender(context: Context?, gender: Gender?) {
        if (context == null || gender == null) {
            return
        }
        when (gender) {
            Gender.MALE -> {
                Braze.getInstance(context).currentUser?.setGender(Gender.MALE)
            }
            Gender.FEMALE -> {
                Braze.getInstance(context).currentUser?.setGender(Gender.FEMALE)
            }
            else -> {
                Braze.getInstance(context).currentUser?.setGender(Gender.UNKNOWN)
            }
        }
    }

    @JvmStatic
    fun setLastName(context: Context?, lastName: String?) {
        if (context == null) {
            return
        }
        Braze.getInstance(context).currentUser?.setLastName(lastName)
    }

    @JvmStatic
    fun setPhoneNumber(context: Context?, phoneNumber: String?) {
        if (context == null) {
            return
        }
        Braze.getInstance(context).currentUser?.setPhoneNumber(phoneNumber)
    }

    @JvmStatic
    fun unregisterMessageManager(activity: Activity) {
        BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(activity)
    }

    /**
     * setAreaCode and setCoordinates use this to clear whichever location form is not being set.
     */
    @JvmStatic
    fun unsetCustomAttribute(context: Context?, attributeKey: String) {
        if (context == null) {
            return
        }
        Braze.getInstance(context).currentUser?.unsetCustomUserAttribute(attributeKey)
    }
}
