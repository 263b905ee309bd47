/*
 * Holds the receipts list fragment and creates the screen's objects from it: the Retrofit-backed
 * api, the repository, the adapter and the view. The context is captured once at construction. The
 * view and the adapter instead read the fragment's context or activity when they are called, so
 * those two depend on the fragment's state at that moment.
 */
package receiptslist.di;

import android.content.Context;

import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsView;
import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptItem;
import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsRepository;
import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsAdapter;
import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsAdapterImpl;
import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsListFragment;
import com.cysanex.base.utils.SchedulerProvider;

import app.receipts.api.ReceiptsApi;

import retrofit2.Retrofit;

public class ReceiptsListModule {

    private ReceiptsListFragment view;
    private Context context;

    public ReceiptsListModule(ReceiptsListFragment view) {
        this.view = view;
        // This is captured once. The repository receives this stored value, while the view and
        // adapter query the fragment again.
        context = view.getContext();
    }

    public ReceiptsRepository provideReceiptsRepository(ReceiptsApi receiptsApi,
                                                              SchedulerProvider schedulerProvider) {
        return new ReceiptsRepository(context, receiptsApi, schedulerProvider);
    }

    public ReceiptsView provideReceiptsView() {
        return new ReceiptsView(view.getContext(), view);
    }

    public ReceiptsApi provideReceiptsApi(Retrofit retrofit) {
        // Retrofit builds an implementation of the ReceiptsApi interface from its declared
        // methods.
        return retrofit.create(ReceiptsApi.class);
    }

    public ReceiptsAdapter<ReceiptItem> provideReceiptsAdapter(ReceiptsRepository receiptsRepository) {
        return new ReceiptsAdapterImpl<>(view.getActivity(), receiptsRepository);
    }
}
