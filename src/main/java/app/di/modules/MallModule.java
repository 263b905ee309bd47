/*
 * Makes the mall shops endpoint from a Retrofit instance, and the mall view model from that
 * endpoint plus the application, schedulers and preferences. The module holds no state, and each
 * call returns a new object.
 */
package app.di.modules;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import app.mall.MallViewModel;
import app.mall.shops.MallShopsApi;

import retrofit2.Retrofit;

/**
 * The mall shops API and the mall view model, for ConfigFactory and StorageFactory.
 */
public class MallModule {

    MallShopsApi provideMallShopsApi(Retrofit retrofit) {
        // retrofit.create returns a new proxy implementing the interface on every call.
        return retrofit.create(MallShopsApi.class);
    }

    MallViewModel provideMallViewModel(Application application, SchedulerProvider schedulerProvider,
                                       MallShopsApi endpoint, BaseSharedPreferences preferences) {
        return new MallViewModel(application, schedulerProvider, endpoint, preferences);
    }
}
