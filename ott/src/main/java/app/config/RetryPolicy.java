/*
 * Holds a delay in milliseconds, a retry count and a listener; the one-argument constructor leaves
 * these at zero, zero and null.
 */
package app.config;

import androidx.emoji2.text.EventListener;

public class RetryPolicy {

  public long delayMillis;

  public int retryCount;
  public EventListener listener;

  // the last parameter is never used
  public RetryPolicy(final long delayMillis, final int retryCount, final EventListener listener,
      final com.bumptech.glide.d marker) {
    this.delayMillis = delayMillis;
    this.retryCount = retryCount;
    this.listener = listener;
  }

  public RetryPolicy(final com.bumptech.glide.d marker) {
  }

}
