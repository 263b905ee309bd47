/*
 * Base for login screens. On creation it records the subclass's simple name, inflates the layout
 * from getLayoutId into a data binding, and then hands control to the subclass's initViews. As a
 * HasAndroidInjector it serves the injected DispatchingAndroidInjector to child components, and it
 * offers helpers to hide a progress view or raise a loader view.
 */
package app.login.injection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.passwordcheck.PasswordPolicyViewModel;

import com.cysanex.base.presentation.BaseActivity;
import com.cysanex.base.utils.ImageUtils;

import dagger.android.HasAndroidInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Inject;

public abstract class BaseLoginActivity<B extends ViewDataBinding,VM extends PasswordPolicyViewModel> extends BaseActivity implements HasAndroidInjector {

    /**
     * Set in onCreate from the runtime class, so a subclass named SampleActivity stores
     * "SampleActivity"; null before onCreate.
     */
    public String simpleName;

    /**
     * Null until onCreate inflates the layout.
     */
    protected B binding;
    @Inject
    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

    @Override
    protected boolean isCustomToolbarEnabled() {
        return true;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }
    protected abstract void initViews();

    protected void hideProgressBar(View progressBar) {
        progressBar.setVisibility(View.GONE);
    }


    protected void showLoaderAndBringToFront(ImageView loaderIcon, View base) {
        base.setVisibility(View.VISIBLE);
        // Loads the loader image into the icon; bringToFront then lifts base above its sibling
        // views.
        ImageUtils.loadMafLoader(this, loaderIcon);
        base.bringToFront();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.simpleName = getClass().getSimpleName();
        // Runs before initViews so that binding is already set when the subclass sets up its
        // views.
        this.binding = DataBindingUtil.setContentView(this, getLayoutId());
        initViews();

    }
}
