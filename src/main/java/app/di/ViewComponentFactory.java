package app.di;

import app.di3.ViewHolderLifecycle;

import dagger.internal.Preconditions;

import home.personalization.PersonalizationCarouselView;

/**
 * The graph of a view holder that lives by its own lifecycle, written out as Dagger generates it:
 * built from the main component and the holder's ViewHolderLifecycle, so the registry injected
 * into the holder is owned by the holder; the view models and preferences come from the main
 * component.
 */
public final class ViewComponentFactory {
  private final AppComponent2 appComponent;

  private final ViewHolderLifecycle viewHolderLifecycle;

  private ViewComponentFactory(AppComponent2 appComponent, ViewHolderLifecycle viewHolderLifecycle) {
    this.appComponent = appComponent;
    this.viewHolderLifecycle = viewHolderLifecycle;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(PersonalizationCarouselView view) {
    view.lifecycleRegistry = viewHolderLifecycle.createLifecycleOwner();
    view.personalizationViewModelSingleSource =
        Preconditions.checkNotNullFromComponent(appComponent.personalizationViewModel());
    view.screenTracker = Preconditions.checkNotNullFromComponent(appComponent.provideBaseSharedPreferences());
  }

  public static final class Builder {
    private AppComponent2 appComponent;

    private ViewHolderLifecycle viewHolderLifecycle;

    private Builder() {
    }

    public Builder appComponent(AppComponent2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder viewHolderLifecycle(ViewHolderLifecycle viewHolderLifecycle) {
      this.viewHolderLifecycle = Preconditions.checkNotNull(viewHolderLifecycle);
      return this;
    }

    /** Throws IllegalStateException when the main component or the holder's lifecycle was never set. */
    public ViewComponentFactory build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent2.class);
      Preconditions.checkBuilderRequirement(viewHolderLifecycle, ViewHolderLifecycle.class);
      return new ViewComponentFactory(appComponent, viewHolderLifecycle);
    }
  }
}
