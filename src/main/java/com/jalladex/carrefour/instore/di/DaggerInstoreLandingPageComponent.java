package com.jalladex.carrefour.instore.di;

import com.jalladex.carrefour.instore.feature.landingpage.InstoreLandingPageActivity;

/**
 * The component Dagger generates for InstoreLandingPageComponent, written out by hand. It needs no
 * modules, and InstoreLandingPageActivity has no injected members, so inject has nothing to set.
 */
public final class DaggerInstoreLandingPageComponent {
  private DaggerInstoreLandingPageComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static InstoreLandingPageComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public InstoreLandingPageComponent build() {
      return new InstoreLandingPageComponentImpl();
    }
  }

  private static final class InstoreLandingPageComponentImpl implements InstoreLandingPageComponent {
    private InstoreLandingPageComponentImpl() {
    }

    @Override
    public void inject(InstoreLandingPageActivity activity) {
    }
  }
}
