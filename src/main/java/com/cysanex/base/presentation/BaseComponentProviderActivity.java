package com.cysanex.base.presentation;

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
}
