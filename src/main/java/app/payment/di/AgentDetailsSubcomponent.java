package app.payment.di;

import lorletix.fragment.AgentDetails;

import dagger.android.AndroidInjector;

/**
 * Injects AgentDetails (the wallet account details) from the wallet activity's graph; the activity's dispatching injector
 * reaches it through its Builder.
 */
public interface AgentDetailsSubcomponent extends AndroidInjector<AgentDetails> {

  interface Builder extends AndroidInjector.Factory<AgentDetails> {
    AgentDetailsSubcomponent build(AgentDetails instance);

    @Override
    default AndroidInjector<AgentDetails> create(AgentDetails instance) {
      return build(instance);
    }
  }
}
