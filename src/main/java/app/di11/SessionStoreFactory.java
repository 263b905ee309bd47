/*
 * Supplies a PasswordCheckHelper from AuthModule.providePasswordCheckHelper, which takes no
 * dependencies, so this factory holds only the module and no providers.
 */
package app.di11;

import app.passwordcheck.PasswordCheckHelper;

public final class SessionStoreFactory implements dagger.internal.Factory<PasswordCheckHelper> {
  private final AuthModule module;

  public SessionStoreFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public PasswordCheckHelper get() {
    return provideSessionStore(module);
  }

  public static SessionStoreFactory create(AuthModule module) {
    return new SessionStoreFactory(module);
  }

  public static PasswordCheckHelper provideSessionStore(AuthModule instance) {
    // Throws a NullPointerException through checkNotNull if the module returns null.
    return dagger.internal.Preconditions.checkNotNull(instance.providePasswordCheckHelper());
  }
}
