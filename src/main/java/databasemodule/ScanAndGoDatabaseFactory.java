/*
 * Lets the graph build the FendeMexDatabase. get() asks its provider for a Context on each call
 * and passes it with the DatabaseModule to the static provide, which also works without a factory
 * instance.
 */
package databasemodule;

import android.content.Context;
import com.jalladex.carrefouruae.fendemex.data.models.database.FendeMexDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.di.DatabaseModule;
import javax.inject.Provider;

/**
 * Supplies the Scan & Go Room database through DatabaseModule.provideDatabase; each get() builds a new one.
 */
public final class ScanAndGoDatabaseFactory implements Factory<FendeMexDatabase> {
  private final DatabaseModule module;
  private final Provider<Context> contextProvider;

  public ScanAndGoDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FendeMexDatabase get() {
    // The Context is requested fresh on each call. Which Context arrives depends on how the graph
    // binds it.
    return provide(module, contextProvider.get());
  }

  public static ScanAndGoDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
    return new ScanAndGoDatabaseFactory(module, contextProvider);
  }

  public static FendeMexDatabase provide(DatabaseModule instance, Context context) {
    // checkNotNullFromProvides throws if provideDatabase returns null, so get() never returns a
    // null database.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(context));
  }
}
