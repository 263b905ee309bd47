/*
 * Keeps a weak reference to the activity that was most recently created, started or resumed, so it
 * can be reached without being kept alive. The other callbacks do nothing, so activityRef may
 * still point at a stopped activity.
 */
package com.cysanex.base.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    private var ref: WeakReference<Activity> ?= null

    val activityRef get() = ref

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) = track(activity)

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity)

    override fun onActivityResumed(activity: Activity) = track(activity)

    private fun track(activity: Activity) {
        // Each call replaces the earlier reference; get() turns null once the activity is
        // collected.
        ref = WeakReference(activity)
    }
}
