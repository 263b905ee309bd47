/*
 * Declares a Dagger Android injector for LoginActivity, with a nested AndroidInjector.Factory that
 * creates it for each activity.
 */
package app.di11;

import com.jalladex.carrefouruae.feature.login.view.LoginActivity;

import dagger.android.AndroidInjector;

public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {

    interface LoginActivitySubcomponentBuilder extends AndroidInjector.Factory<LoginActivity> {

    }
}
