package api.di;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import app.scanning.ui.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<ApiService> {
    public static ApiService provideApi( AppModule instance,Application context,SchedulerProvider schedulerProvider) {
        // Creation is delegated to the module, and its result goes through checkNotNull before it
        // is handed out.
        return Preconditions.checkNotNull(instance.provideService(context,schedulerProvider));
    }
}
