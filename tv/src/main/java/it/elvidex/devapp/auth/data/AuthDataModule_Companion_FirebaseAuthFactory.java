/*
 * Supplies the FirebaseAuth binding to Dagger by calling the companion method on AuthDataModule
 * each time get() runs. Every create() call returns one shared factory, built lazily through
 * InstanceHolder.
 */
package it.elvidex.devapp.auth.data;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthDataModule_Companion_FirebaseAuthFactory implements Factory<FirebaseAuth> {
  @Override
  public FirebaseAuth get() {
    return firebaseAuth();
  }

  public static AuthDataModule_Companion_FirebaseAuthFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseAuth firebaseAuth() {
    // Throws if the module method returns null, because a provided binding may not be null.
    return Preconditions.checkNotNullFromProvides(AuthDataModule.Companion.firebaseAuth());
  }

  private static final class InstanceHolder {
    private static final AuthDataModule_Companion_FirebaseAuthFactory INSTANCE = new AuthDataModule_Companion_FirebaseAuthFactory();
  }
}
