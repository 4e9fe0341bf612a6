/*
 * Caches images by id in a process-wide map that never evicts. A hit returns the stored image. A
 * miss calls Image.find, caches only non-null results and returns the result. An
 * IllegalArgumentException from the lookup is logged and returns null.
 */
package platform.http;

import com.google.common.collect.Maps;

import java.util.concurrent.ConcurrentMap;

import platform.model.entity.Image;
import platform.util.LogUtil;

public class ImageRetriever {

  private static ConcurrentMap<Long, Image> cache = Maps.newConcurrentMap();

  public static Image get(Long imageId) {
    if (cache.containsKey(imageId)) {
      return cache.get(imageId);
    }

    try {
      Image img = Image.find(imageId);
      if (img != null) {
        cache.put(imageId, img);
      }
      return img;
    }
    catch (IllegalArgumentException e) {
      LogUtil.http.info(e.getMessage());
      return null;
    }
  }
}
