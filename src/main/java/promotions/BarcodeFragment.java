package promotions;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.jalladex.persistence.data.pdf.model.PromotionsPdfListResponse;

import app.promotions.api.PromotionsPdfApi;
import di.component.AppComponent;
import io.reactivex.rxjava3.disposables.Disposable;
import session.AppSession;

/**
 * Loads the promotion leaflets (PDFs) of the session's store in its language, for the screens
 * that show them (the services list, the shell's leaflet entry), and hands the answer or the
 * error's message to the callback on the main thread.
 */
public class BarcodeFragment {

    private final MyServicesCallback callback;

    private Disposable disposable;

    public BarcodeFragment(MyServicesCallback callback) {
        this.callback = callback;
    }

    public void loadPromotions() {
        AppComponent component = AppSession.getInstance().getBaseComponent();
        BaseSharedPreferences preferences = component.getBaseSharedPreferences();
        SchedulerProvider schedulers = component.schedulerProvider();
        disposable = component.retrofitMain().create(PromotionsPdfApi.class)
                .getPromotionsPdfList(preferences.getStoreId(), preferences.getCurrentLanguage())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(callback::onPromotionsLoaded, error -> callback.onPromotionsError(error.getMessage()));
    }

    /** Stops a load still under way; its callback is not called. */
    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /** Told of the promotions of the store, or of the message of the error that stopped the load. */
    public interface MyServicesCallback {
        void onPromotionsLoaded(PromotionsPdfListResponse response);

        void onPromotionsError(String message);
    }
}
