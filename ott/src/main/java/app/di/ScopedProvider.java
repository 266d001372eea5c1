package app.di;

import app.inject.Provider;

/**
 * A {@link Provider} that caches the first result of its delegate and returns
 * that cached value on every later call.
 */
public final class ScopedProvider implements Provider {
  /**
   * The sentinel is a private object, so null can be cached as a real result.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider delegate;
  public volatile Object instance = UNINITIALIZED;

  public ScopedProvider(Provider delegate) {
    this.delegate = delegate;
  }

  /**
   * Fails when a recursive call already stored a different instance.
   */
  public static Object reentrantCheck(Object first, Object second) {
    // A recursive get() during delegate.get() may already have stored a value. It must be the same
    // object.
    boolean reentrant = first != UNINITIALIZED;
    if (reentrant && first != second) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + first
              + " & "
              + second
              + ". This is likely due to a "
              + "circular dependency.");
    }
    return second;
  }

  /**
   * Returns the cached instance, creating it from the delegate on first use
   * with double-checked locking.
   *
   * @return the cached instance
   */
  @Override
  public Object get() {
    Object result = instance;
    // Reading the volatile field first skips the lock once a value exists.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          reentrantCheck(instance, result);
          instance = result;
          // The delegate is released after its single use and is never called again.
          delegate = null;
        }
      }
    }
    return result;
  }
}
