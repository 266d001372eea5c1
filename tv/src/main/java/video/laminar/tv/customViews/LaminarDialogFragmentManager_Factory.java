/*
 * Dagger Factory for LaminarDialogFragmentManager, which takes no dependencies: create() returns
 * one shared factory held in a nested class, and every get() builds a new manager through
 * newInstance().
 */
package video.laminar.tv.customViews;

import dagger.internal.Factory;

public final class LaminarDialogFragmentManager_Factory implements Factory<LaminarDialogFragmentManager> {
  @Override
  public LaminarDialogFragmentManager get() {
    return newInstance();
  }

  public static LaminarDialogFragmentManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LaminarDialogFragmentManager newInstance() {
    return new LaminarDialogFragmentManager();
  }

  private static final class InstanceHolder {
    private static final LaminarDialogFragmentManager_Factory INSTANCE = new LaminarDialogFragmentManager_Factory();
  }
}
