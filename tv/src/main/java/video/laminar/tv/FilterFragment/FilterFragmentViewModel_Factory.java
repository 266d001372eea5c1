/*
 * Builds FilterFragmentViewModel, which takes no dependencies, so a single factory instance is
 * kept and each get() constructs a new view model.
 */
package video.laminar.tv.FilterFragment;

import dagger.internal.Factory;

public final class FilterFragmentViewModel_Factory implements Factory<FilterFragmentViewModel> {
  @Override
  public FilterFragmentViewModel get() {
    return newInstance();
  }

  public static FilterFragmentViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FilterFragmentViewModel newInstance() {
    return new FilterFragmentViewModel();
  }

  /**
   * INSTANCE is created once, when create() first touches this holder.
   */
  private static final class InstanceHolder {
    private static final FilterFragmentViewModel_Factory INSTANCE = new FilterFragmentViewModel_Factory();
  }
}
