package video.laminar.tv.rate.ui;

/**
 * Lets a Dagger component inject the fields of a RateFragment instance.
 */
public interface RateFragment_GeneratedInjector {
  void injectRateFragment(RateFragment rateFragment);
}
