package video.laminar.tv;

/**
 * Declares one method that takes an App and returns nothing; implementations inject App's members
 * through it.
 */
public interface App_GeneratedInjector {
  void injectApp(App app);
}
