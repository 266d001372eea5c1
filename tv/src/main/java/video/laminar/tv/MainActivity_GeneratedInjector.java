/*
 * Hook that ActivityC implements so the component can inject MainActivity's fields.
 */
package video.laminar.tv;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
