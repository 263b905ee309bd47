/*
 * Routes lifecycle events to a BaseMvvmView without reflection. Only ON_RESUME is routed, to the
 * view's onResume, and only when no logger is given or the logger approves the call.
 */
package com.jalladex.carrefouruae.app.base;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseMvvmView_LifecycleAdapter implements GeneratedAdapter {
  final BaseMvvmView target;

  BaseMvvmView_LifecycleAdapter(BaseMvvmView target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean isLifecycleEvent, MethodCallsLogger validate) {
    boolean hasLogger = validate != null;
    // Returns at once whenever isLifecycleEvent is true.
    if (isLifecycleEvent) {
      return;
    }

    if (event == Lifecycle.Event.ON_RESUME) {
        if(!hasLogger || validate.approveCall("onResume", 1)) {
            this.target.onResume();
          return;
        }
    }
  }
}
