/*
 * Named path values captured by Route, stored as strings; only code in package api can add them.
 */
package api;

import com.google.common.collect.Maps;

import java.util.Map;

public class Parameters {

  private Map<String, String> data = Maps.newHashMap();

  public String get(String key) {
    return data.get(key);
  }

  /**
   * Throws NumberFormatException when the key is absent or not a long.
   */
  public long getLong(String key) {
    return Long.parseLong(data.get(key));
  }

  void put(String key, String value) {
    data.put(key, value);
  }
}
