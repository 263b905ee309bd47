/*
 * Base for custom views that live inside a BaseActivity. The view reports that activity's
 * lifecycle as its own. As an observer, it forwards ON_RESUME to the performOnResume hook, which
 * subclasses can override.
 */
package com.jalladex.carrefouruae.app.base;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.viewbinding.ViewBinding;

public abstract class BaseMvvmView<B extends ViewBinding> extends FrameLayout implements LifecycleOwner, LifecycleObserver {
    protected Activity activity;

    abstract public View getView();

    protected BaseMvvmView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public Lifecycle getLifecycle() {
        // The constructor accepts any Activity, but this cast throws ClassCastException unless the
        // activity is a BaseActivity.
        BaseActivity baseActivity = (BaseActivity) activity;
        return baseActivity.getLifecycle();
    }

    protected BaseActivity getBaseActivityContext(){
        return (BaseActivity) activity;
    }

    protected void performOnResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME) void onResume() {
        performOnResume();
    }
}
