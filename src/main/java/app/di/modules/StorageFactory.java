package app.di.modules;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import app.mall.MallViewModel;
import app.mall.shops.MallShopsApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Exposes only a static provide. The MallViewModel comes from MallModule and is null-checked
 * before it is returned.
 */
public final class StorageFactory implements Factory<MallViewModel> {
    public static MallViewModel provide(MallModule mallModule, Application application, SchedulerProvider schedulerProvider, MallShopsApi endpoint, BaseSharedPreferences preferences) {
        return Preconditions.checkNotNull(mallModule.provideMallViewModel(application, schedulerProvider, endpoint, preferences));
    }
}
