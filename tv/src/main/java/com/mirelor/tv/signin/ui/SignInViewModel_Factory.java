/*
 * Builds SignInViewModel instances for Dagger from twelve Providers held in final fields. Each get
 * call asks every Provider for a value and passes the results to newInstance, which calls the
 * SignInViewModel constructor. The static create builds the factory from the same Providers.
 * newInstance can also be called directly with dependencies that are already resolved, skipping
 * the Providers. The factory keeps no state besides the Providers, so every get returns a new
 * ViewModel.
 */
package com.mirelor.tv.signin.ui;

import com.mirelor.tv.core.asset.usecase.GetAssetForPatchwall;
import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.core.user.usecase.GetUser;
import com.mirelor.tv.core.xiaomi.IntentDataManager;
import com.mirelor.tv.error.info.ToastManager;
import com.mirelor.tv.signin.usecase.ValidateLoginInput;
import com.mirelor.tv.signin.usecase.ValidatePasswordInput;
import com.mirelor.tv.signin.usecase.ValidatePhoneCodeInput;
import com.mirelor.tv.snowplow.SnowPlow;

import dagger.internal.Factory;

import it.elvidex.devapp.auth.usecase.SignIn;
import it.elvidex.devapp.auth.usecase.SignInAsGuest;
import it.elvidex.devapp.auth.usecase.StartPhoneVerification;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  // The twelve Provider fields are set once in the constructor and only read by get.
  private final Provider<ValidateLoginInput> validateLoginInputProvider;

  private final Provider<ValidatePasswordInput> validatePasswordInputProvider;

  private final Provider<SignIn> signInProvider;

  private final Provider<SignInAsGuest> signInAsGuestProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GetUser> getUserProvider;

  // Despite its name, this Provider yields a SnowPlow, which get passes as the seventh argument of
  // newInstance.
  private final Provider<SnowPlow> strataManagerProvider;

  private final Provider<StartPhoneVerification> startPhoneVerificationProvider;

  private final Provider<ValidatePhoneCodeInput> validatePhoneCodeInputProvider;

  private final Provider<ToastManager> toastManagerProvider;

  private final Provider<IntentDataManager> intentDataManagerProvider;

  private final Provider<GetAssetForPatchwall> getAssetForPatchwallProvider;

  // Stores each Provider as given without calling it. Nothing is resolved until get runs, so
  // building the factory creates no dependencies.
  public SignInViewModel_Factory(Provider<ValidateLoginInput> validateLoginInputProvider,
      Provider<ValidatePasswordInput> validatePasswordInputProvider,
      Provider<SignIn> signInProvider, Provider<SignInAsGuest> signInAsGuestProvider,
      Provider<Navigator> navigatorProvider, Provider<GetUser> getUserProvider,
      Provider<SnowPlow> strataManagerProvider,
      Provider<StartPhoneVerification> startPhoneVerificationProvider,
      Provider<ValidatePhoneCodeInput> validatePhoneCodeInputProvider,
      Provider<ToastManager> toastManagerProvider,
      Provider<IntentDataManager> intentDataManagerProvider,
      Provider<GetAssetForPatchwall> getAssetForPatchwallProvider) {
    this.validateLoginInputProvider = validateLoginInputProvider;
    this.validatePasswordInputProvider = validatePasswordInputProvider;
    this.signInProvider = signInProvider;
    this.signInAsGuestProvider = signInAsGuestProvider;
    this.navigatorProvider = navigatorProvider;
    this.getUserProvider = getUserProvider;
    this.strataManagerProvider = strataManagerProvider;
    this.startPhoneVerificationProvider = startPhoneVerificationProvider;
    this.validatePhoneCodeInputProvider = validatePhoneCodeInputProvider;
    this.toastManagerProvider = toastManagerProvider;
    this.intentDataManagerProvider = intentDataManagerProvider;
    this.getAssetForPatchwallProvider = getAssetForPatchwallProvider;
  }

  @Override
  public SignInViewModel get() {
    // Calls every Provider on each invocation, in field order, and caches nothing. Whether two
    // ViewModels share a dependency therefore depends only on how that Provider is scoped, not on
    // this factory.
    return newInstance(validateLoginInputProvider.get(), validatePasswordInputProvider.get(), signInProvider.get(), signInAsGuestProvider.get(), navigatorProvider.get(), getUserProvider.get(), strataManagerProvider.get(), startPhoneVerificationProvider.get(), validatePhoneCodeInputProvider.get(), toastManagerProvider.get(), intentDataManagerProvider.get(), getAssetForPatchwallProvider.get());
  }

  // Static entry point that returns a new factory on every call. Unlike the ValidateLoginInput
  // factory, it has no shared instance, because it holds per-caller Providers.
  public static SignInViewModel_Factory create(Provider<ValidateLoginInput> validateLoginInputProvider,
      Provider<ValidatePasswordInput> validatePasswordInputProvider,
      Provider<SignIn> signInProvider, Provider<SignInAsGuest> signInAsGuestProvider,
      Provider<Navigator> navigatorProvider, Provider<GetUser> getUserProvider,
      Provider<SnowPlow> strataManagerProvider,
      Provider<StartPhoneVerification> startPhoneVerificationProvider,
      Provider<ValidatePhoneCodeInput> validatePhoneCodeInputProvider,
      Provider<ToastManager> toastManagerProvider,
      Provider<IntentDataManager> intentDataManagerProvider,
      Provider<GetAssetForPatchwall> getAssetForPatchwallProvider) {
    return new SignInViewModel_Factory(validateLoginInputProvider, validatePasswordInputProvider, signInProvider, signInAsGuestProvider, navigatorProvider, getUserProvider, strataManagerProvider, startPhoneVerificationProvider, validatePhoneCodeInputProvider, toastManagerProvider, intentDataManagerProvider, getAssetForPatchwallProvider);
  }

  // Skips the Providers entirely. The caller supplies each of the twelve resolved objects, and
  // they are forwarded unchanged, which makes this useful where dependencies are built by hand.
  public static SignInViewModel newInstance(ValidateLoginInput validateLoginInput,
      ValidatePasswordInput validatePasswordInput, SignIn signIn, SignInAsGuest signInAsGuest,
      Navigator navigator, GetUser getUser, SnowPlow strataManager,
      StartPhoneVerification startPhoneVerification, ValidatePhoneCodeInput validatePhoneCodeInput,
      ToastManager toastManager, IntentDataManager intentDataManager,
      GetAssetForPatchwall getAssetForPatchwall) {
    // The argument order must match the SignInViewModel constructor's parameter order:
    // ValidateLoginInput through GetAssetForPatchwall.
    return new SignInViewModel(validateLoginInput, validatePasswordInput, signIn, signInAsGuest, navigator, getUser, strataManager, startPhoneVerification, validatePhoneCodeInput, toastManager, intentDataManager, getAssetForPatchwall);
  }
}
