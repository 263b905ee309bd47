package feature;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.collect.ImmutableMap;

import app.di3.EnvironmentToggleInjectorSubcomponent;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.HasAndroidInjector;
import databasemodule.ScanAndGoDatabaseFactory;
import di.component.AppComponent;
import environment.EnvironmentToggleFragment;
import fendemex.di.DatabaseModule;
import session.AppSession;

/**
 * The developer menu (the debug feature screen): it opens the environment sheet, EnvironmentToggleFragment,
 * under its tag, and holds the sheet's injector (EnvironmentToggleInjectorSubcomponent: the Scan & Go database
 * that the sheet clears with the app's own before the switch).
 */
public class FeatureActivity extends AppCompatActivity implements HasAndroidInjector {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            AppComponent component = AppSession.getInstance().getBaseComponent();
            new EnvironmentToggleFragment(component.appDatabase(), component.getBaseSharedPreferences())
                    .show(getSupportFragmentManager(), EnvironmentToggleFragment.Companion.getLogTag());
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        EnvironmentToggleInjectorSubcomponent.Builder sheet = instance -> fragment ->
                fragment.fendeMexDatabase = ScanAndGoDatabaseFactory.provide(new DatabaseModule(), getApplicationContext());
        return DispatchingAndroidInjector_Factory.newInstance(
                ImmutableMap.of(EnvironmentToggleFragment.class, () -> sheet), ImmutableMap.of());
    }
}
