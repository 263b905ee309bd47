/*
 * Supplies an Auth0DataHelper by taking BaseSharedPreferences from its provider and passing it to
 * AuthModule.provideAuth0DataHelper. get delegates to the static provideAuth0DataHelper, which
 * callers can also use directly with ready objects.
 */
package app.di11;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.Auth0DataHelper;

import javax.inject.Provider;

public final class Auth0DataHelperFactory implements dagger.internal.Factory<Auth0DataHelper> {
  private final AuthModule module;

  private final Provider<BaseSharedPreferences> baseSharedPrefsProvider;

  public Auth0DataHelperFactory(AuthModule module,
      Provider<BaseSharedPreferences> baseSharedPrefsProvider) {
    this.module = module;
    this.baseSharedPrefsProvider = baseSharedPrefsProvider;
  }

  @Override
  public Auth0DataHelper get() {
    return provideAuth0DataHelper(module, baseSharedPrefsProvider.get());
  }

  public static Auth0DataHelperFactory create(AuthModule module,
      Provider<BaseSharedPreferences> baseSharedPrefsProvider) {
    return new Auth0DataHelperFactory(module, baseSharedPrefsProvider);
  }

  public static Auth0DataHelper provideAuth0DataHelper(AuthModule instance,
      BaseSharedPreferences baseSharedPrefs) {
    // If the module method returns null, checkNotNull throws a NullPointerException instead of
    // returning null.
    return dagger.internal.Preconditions.checkNotNull(instance.provideAuth0DataHelper(baseSharedPrefs));
  }
}
