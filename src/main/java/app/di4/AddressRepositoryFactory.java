package app.di4;

import android.content.Context;

import com.cysanex.base.presentation.PermissionHelper;

public final class AddressRepositoryFactory implements dagger.internal.Factory<PermissionHelper> {
    /**
     * Static entry point. The repository comes from AppModule for the given context.
     */
    public static PermissionHelper provideAddressRepository(AppModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAddressRepository(context));
    }
}
