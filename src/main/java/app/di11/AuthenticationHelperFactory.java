/*
 * Supplies an AuthenticationHelper built by AuthModule.provideAuthenticationHelper from three
 * dependencies: an Auth0DataHelper, an Android Context and BaseSharedPreferences. Each get calls
 * all three providers again and passes the results to the static provideAuthenticationHelper.
 * Whether those instances are shared therefore depends on the providers given to create or to the
 * constructor.
 */
package app.di11;

import android.content.Context;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.Auth0DataHelper;
import com.teldatec.identity.data.login.AuthenticationHelper;

import javax.inject.Provider;

public final class AuthenticationHelperFactory implements dagger.internal.Factory<AuthenticationHelper> {
  private final AuthModule module;

  private final Provider<Auth0DataHelper> auth0DataHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<BaseSharedPreferences> baseSharedPrefsProvider;

  public AuthenticationHelperFactory(AuthModule module,
      Provider<Auth0DataHelper> auth0DataHelperProvider, Provider<Context> contextProvider,
      Provider<BaseSharedPreferences> baseSharedPrefsProvider) {
    this.module = module;
    this.auth0DataHelperProvider = auth0DataHelperProvider;
    this.contextProvider = contextProvider;
    this.baseSharedPrefsProvider = baseSharedPrefsProvider;
  }

  @Override
  public AuthenticationHelper get() {
    // Arguments are evaluated left to right, so the Auth0DataHelper provider is called before the
    // Context and preferences providers.
    return provideAuthenticationHelper(module, auth0DataHelperProvider.get(), contextProvider.get(), baseSharedPrefsProvider.get());
  }

  public static AuthenticationHelperFactory create(AuthModule module,
      Provider<Auth0DataHelper> auth0DataHelperProvider, Provider<Context> contextProvider,
      Provider<BaseSharedPreferences> baseSharedPrefsProvider) {
    return new AuthenticationHelperFactory(module, auth0DataHelperProvider, contextProvider, baseSharedPrefsProvider);
  }

  public static AuthenticationHelper provideAuthenticationHelper(AuthModule instance,
      Auth0DataHelper auth0DataHelper, Context context, BaseSharedPreferences baseSharedPrefs) {
    // Throws a NullPointerException through checkNotNull when the module returns null.
    return dagger.internal.Preconditions.checkNotNull(instance.provideAuthenticationHelper(auth0DataHelper, context, baseSharedPrefs));
  }
}
