package app.payment.di;

import com.teldatec.features.payment.lorletix.fragment.LorleTixBoardingFragment;

import dagger.android.AndroidInjector;

/**
 * Injects LorleTixBoardingFragment (the wallet onboarding pager) from the wallet activity's graph; the activity's dispatching injector
 * reaches it through its Builder.
 */
public interface LorleTixBoardingFragmentSubcomponent extends AndroidInjector<LorleTixBoardingFragment> {

  interface Builder extends AndroidInjector.Factory<LorleTixBoardingFragment> {
    LorleTixBoardingFragmentSubcomponent build(LorleTixBoardingFragment instance);

    @Override
    default AndroidInjector<LorleTixBoardingFragment> create(LorleTixBoardingFragment instance) {
      return build(instance);
    }
  }
}
