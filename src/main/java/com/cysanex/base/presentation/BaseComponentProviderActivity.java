package com.cysanex.base.presentation;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * A screen that owns a Dagger component and hands it to its fragments, which take their
 * injections from it.
 *
 * @param <C> the component's type
 */
public abstract class BaseComponentProviderActivity<C extends BaseView> extends BaseActivity {

    /**
     * The screen's component, built on first use; null when it can't be built.
     */
    public abstract C getComponent();

    /**
     * The screen's subscriptions; screens clear it when they stop observing, and it is disposed
     * with the screen.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /** The screen's component once getComponent has built it; null before. */
    protected Object mComponent;
}
