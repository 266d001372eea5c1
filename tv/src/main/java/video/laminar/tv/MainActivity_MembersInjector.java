/*
 * Fills six fields of MainActivity, covering navigation, sign-out, auth events, error handling,
 * the premium check and the launch-type setter, from providers held since construction.
 * injectMembers fetches one object from each provider and assigns it through the matching static
 * setter. The setters are public, so other code can set one field on its own. Each setter writes
 * the field directly, so those fields must stay visible to this package.
 */
package video.laminar.tv;

import com.mirelor.tv.core.error.ErrorManager;
import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.core.other.useCase.SetLaunchType;
import com.mirelor.tv.core.user.usecase.IsUserPremium;
import com.mirelor.tv.core.user.usecase.SingOut;

import dagger.MembersInjector;

import it.elvidex.devapp.auth.usecase.ObserveAuthEvents;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are stored rather than values, so each injectMembers call asks them again; whether
   * two activities share an instance depends on each binding's scope.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<SingOut> singOutProvider;

  private final Provider<ObserveAuthEvents> authEventsProvider;

  private final Provider<ErrorManager> errorManagerProvider;

  private final Provider<IsUserPremium> isPremiumProvider;

  private final Provider<SetLaunchType> setLauncherTypeProvider;

  public MainActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<SingOut> singOutProvider, Provider<ObserveAuthEvents> authEventsProvider,
      Provider<ErrorManager> errorManagerProvider, Provider<IsUserPremium> isPremiumProvider,
      Provider<SetLaunchType> setLauncherTypeProvider) {
    this.navigatorProvider = navigatorProvider;
    this.singOutProvider = singOutProvider;
    this.authEventsProvider = authEventsProvider;
    this.errorManagerProvider = errorManagerProvider;
    this.isPremiumProvider = isPremiumProvider;
    this.setLauncherTypeProvider = setLauncherTypeProvider;
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order, so a component
   * can obtain the injector without calling new.
   */
  public static MembersInjector<MainActivity> create(Provider<Navigator> navigatorProvider,
      Provider<SingOut> singOutProvider, Provider<ObserveAuthEvents> authEventsProvider,
      Provider<ErrorManager> errorManagerProvider, Provider<IsUserPremium> isPremiumProvider,
      Provider<SetLaunchType> setLauncherTypeProvider) {
    return new MainActivity_MembersInjector(navigatorProvider, singOutProvider, authEventsProvider, errorManagerProvider, isPremiumProvider, setLauncherTypeProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in this order; if one provider throws, fields before it are already assigned
    // and the rest stay unset.
    injectNavigator(instance, navigatorProvider.get());
    injectSingOut(instance, singOutProvider.get());
    injectAuthEvents(instance, authEventsProvider.get());
    injectErrorManager(instance, errorManagerProvider.get());
    injectIsPremium(instance, isPremiumProvider.get());
    injectSetLauncherType(instance, setLauncherTypeProvider.get());
  }

  /**
   * The static setters do no checks, so a null argument simply leaves the field null.
   */
  public static void injectNavigator(MainActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectSingOut(MainActivity instance, SingOut singOut) {
    instance.singOut = singOut;
  }

  public static void injectAuthEvents(MainActivity instance, ObserveAuthEvents authEvents) {
    instance.authEvents = authEvents;
  }

  public static void injectErrorManager(MainActivity instance, ErrorManager errorManager) {
    instance.errorManager = errorManager;
  }

  public static void injectIsPremium(MainActivity instance, IsUserPremium isPremium) {
    instance.isPremium = isPremium;
  }

  public static void injectSetLauncherType(MainActivity instance, SetLaunchType setLauncherType) {
    instance.setLauncherType = setLauncherType;
  }
}
