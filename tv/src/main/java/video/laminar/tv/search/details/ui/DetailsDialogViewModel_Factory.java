/*
 * Creates DetailsDialogViewModel, which takes no dependencies. Because the factory is stateless,
 * create hands out a single holder-class instance, and every get builds a new view model.
 */
package video.laminar.tv.search.details.ui;

import dagger.internal.Factory;

public final class DetailsDialogViewModel_Factory implements Factory<DetailsDialogViewModel> {
  @Override
  public DetailsDialogViewModel get() {
    return newInstance();
  }

  public static DetailsDialogViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DetailsDialogViewModel newInstance() {
    return new DetailsDialogViewModel();
  }

  private static final class InstanceHolder {
    private static final DetailsDialogViewModel_Factory INSTANCE = new DetailsDialogViewModel_Factory();
  }
}
