package app.cms.di;

import android.app.Application;

import app.myclub.MyClubViewModel;
import app.service.CmsCategoryService;
import app.service.PageComponentService;
import app.service.WalletService;

import com.jalladex.persistence.data.cms.components.ComponentsRepository;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Has only a static entry point and keeps no providers, so the caller must supply every dependency
 * directly.
 */
public final class CmsServiceFactory implements Factory<MyClubViewModel> {
  public static MyClubViewModel newInstance(CmsModule instance,
      Application application, SchedulerProvider schedulerProvider,
      WalletService walletInteractor, CmsCategoryService cmsCategoryInteractor,
      ComponentsRepository componentsRepository, PageComponentService pageComponentApiService,
      BaseSharedPreferences baseSharedPreferences) {
    // Arguments go to CmsModule.provideComponentsInteractor in the same order, and the result
    // passes through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideComponentsInteractor(application, schedulerProvider, walletInteractor, cmsCategoryInteractor, componentsRepository, pageComponentApiService, baseSharedPreferences));
  }
}
