/*
 * Handles a Remote Config fetch failure by setting the owner's failed flag while locked on the
 * owner, then passing the exception to the owner outside that lock.
 */
package app.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

public class FetchFailureHandler {
  public final RemoteConfigClient owner;

  public FetchFailureHandler(final RemoteConfigClient owner) {
    this.owner = owner;
  }

  public void onFetchFailure(final FirebaseRemoteConfigException e) {
    RemoteConfigClient remoteConfigClient = this.owner;
    synchronized (remoteConfigClient) {
      this.owner.failed = true;
    }
    this.owner.notifyError(e);
  }
}
