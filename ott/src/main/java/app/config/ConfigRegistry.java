/*
 * Pairs a context with a name per instance; the registry map is static, so every instance and
 * caller shares the same map.
 */
package app.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ConfigRegistry {
  public final Context context;

  public static final Map registry = new HashMap<>();
  public final String name;

  public ConfigRegistry(final Context context, final String name) {
    this.context = context;
    this.name = name;
  }
}
