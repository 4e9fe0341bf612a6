/*
 * Caches animation bundles by id in a process-wide map that never evicts. A miss loads the bundle
 * with AnimationBundle.find and caches only non-null results, so an absent id is looked up again
 * on every request. An IllegalArgumentException from the lookup is logged and turned into null.
 */
package platform.http;

import com.google.common.collect.Maps;

import java.util.concurrent.ConcurrentMap;

import platform.model.entity.AnimationBundle;
import platform.util.LogUtil;

public class AnimationBundleRetriever {

  private static ConcurrentMap<Long, AnimationBundle> cache = Maps.newConcurrentMap();

  public static AnimationBundle get(Long id) {
    if (cache.containsKey(id)) {
      return cache.get(id);
    }
    try {
      AnimationBundle bundle = AnimationBundle.find(id);
      if (bundle != null) {
        cache.put(id, bundle);
      }
      return bundle;
    }
    catch (IllegalArgumentException e) {
      LogUtil.http.info(e.getMessage());
      return null;
    }
  }

}
