/*
 * Holds the construction logic for four pay-feature objects; the generated factories in this
 * package call these package-private methods with already-resolved dependencies. Each method
 * creates a new object per call, so sharing comes only from the DoubleCheck wrapping in the
 * component.
 */
package app.di6;

import android.app.Application;

import com.jalladex.persistence.data.barcode.BarCodeRepository;
import com.cysanex.base.utils.SchedulerProvider;

import cpay.BarcodeUseCase;
import cpay.PayRepository;

import app.promotions.api.CPayApi;

import paysettings.SettingsStore;

import paysource.BarcodeLocalSource;
import paysource.ScanLocalSource;
import paysource.ScanRemoteSource;

import paystore.BarcodeStore;

public class ProvidersModule {
    /**
     * Parameter order differs from the constructor: the repository is passed third and the
     * scheduler fourth.
     */
    BarcodeUseCase provideBarcodeUseCase(ScanRemoteSource remoteSource, ScanLocalSource localSource, SchedulerProvider schedulerProvider, BarCodeRepository barCodeRepository){
        return new BarcodeUseCase(remoteSource,localSource,barCodeRepository, schedulerProvider);
    }

    /**
     * The two CPayApi arguments share a type, so their order must match the factory call exactly.
     */
    PayRepository providePayRepository(Application application, CPayApi cPayApi, SchedulerProvider schedulerProvider, CPayApi cPayWalletApis){
        return new PayRepository(application, cPayApi, schedulerProvider,cPayWalletApis);

    }

    BarcodeStore provideBarcodeStore(BarcodeLocalSource source, BarCodeRepository barCodeRepository,
    SchedulerProvider schedulerProvider){
        return new BarcodeStore(source,barCodeRepository,schedulerProvider);
    }

    /**
     * Only the barcode local source is needed, so a settings store shares that source with
     * BarcodeStore in the component graph.
     */
    SettingsStore provideSettingsStore(BarcodeLocalSource source) {
        return new SettingsStore(source);
    }
}
