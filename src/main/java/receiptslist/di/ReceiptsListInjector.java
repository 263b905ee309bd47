/*
 * Declares the single entry point that fills a receipts list fragment's injected members.
 */
package receiptslist.di;

import com.jalladex.carrefouruae.feature.storereceiptslist.ReceiptsListFragment;

public interface ReceiptsListInjector {
  void inject(ReceiptsListFragment fragment);
}
