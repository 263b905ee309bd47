package lorletix.fragment;

import lorletix.viewmodel.LorleTixViewModel;

/**
 * Sets the wallet screen's injected fields of AgentDetails, as the wallet component's graph hands them over.
 */
public final class AgentDetailsMembersInjector {
  private AgentDetailsMembersInjector() {
  }

  public static void injectViewModel(AgentDetails instance, LorleTixViewModel viewModel) {
    instance.lorleTixViewModel = viewModel;
  }
}
