/*
 * Handlers that report server state as JSON: uptime, active user and game counts, connection-pool,
 * cache and Hibernate statistics, and card counts per resource type and rarity. Each returns a
 * JsonElement that Route turns into text.
 */
package api.handler;

import api.Mount;
import api.Parameters;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mchange.v2.c3p0.C3P0Registry;
import com.mchange.v2.c3p0.PooledDataSource;

import java.util.Set;

import javax.persistence.EntityManagerFactory;
import javax.persistence.TypedQuery;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;

import org.hibernate.ejb.EntityManagerFactoryImpl;

import platform.model.entity.Dao;
import platform.service.GameRegistry;
import platform.service.UserRegistry;

class Server {

  @Mount("server/stats")
  static JsonElement stats(Parameters p) {
    JsonObject jo = new JsonObject();
    // Milliseconds elapsed since platform.Server.startTime.
    jo.addProperty("uptime", System.currentTimeMillis() - platform.Server.startTime);
    jo.addProperty("activeUsers", UserRegistry.size());
    jo.addProperty("activeGames", GameRegistry.numberOfGames());
    return jo;
  }

  @Mount("server/uptime")
  static JsonElement uptime(Parameters p) {
    JsonObject jo = new JsonObject();
    jo.addProperty("uptime", System.currentTimeMillis() - platform.Server.startTime);
    return jo;
  }

  @Mount("server/database")
  static JsonElement database(Parameters p) {
    JsonObject jo = new JsonObject();
    try {
      Set<PooledDataSource> pdss = C3P0Registry.getPooledDataSources();
      // Every pool writes the same property names and addProperty replaces existing keys, so with
      // several pools only the last pool's figures remain.
      for (PooledDataSource pds : pdss) {
        jo.addProperty("numConnections", pds.getNumConnectionsAllUsers());

        jo.addProperty("numBusyConnections", pds.getNumBusyConnectionsAllUsers());

        jo.addProperty("numIdleConnections", pds.getNumIdleConnectionsAllUsers());

        jo.addProperty("numUnclosedOrphanedConnections",
            pds.getNumUnclosedOrphanedConnectionsAllUsers());

        jo.addProperty("threadPoolNumActiveThreads", pds.getThreadPoolNumActiveThreads());

        jo.addProperty("threadPoolIdleThreads", pds.getThreadPoolNumIdleThreads());

        jo.addProperty("threadPoolNumTasksPending", pds.getThreadPoolNumTasksPending());

        jo.addProperty("threadPoolSize", pds.getThreadPoolSize());
      }
    } catch (Exception e) {
      // Both try blocks write the key "error", so a later failure replaces an earlier message.
      jo.addProperty("error", e.getMessage());
    }

    CacheManager cm = CacheManager.getInstance();
    // Four size figures per cache, each keyed as the cache name plus "." and the statistic's
    // getter name.
    for (String cacheName : cm.getCacheNames()) {
      Cache cache = cm.getCache(cacheName);
      jo.addProperty(cacheName + ".getLocalHeapSize", cache.getStatistics().getLocalHeapSize());

      jo.addProperty(cacheName + ".getLocalHeapSizeInBytes",
          cache.getStatistics().getLocalHeapSizeInBytes());

      jo.addProperty(cacheName + ".getLocalOffHeapSize",
          cache.getStatistics().getLocalOffHeapSize());

      jo.addProperty(cacheName + ".getLocalOffHeapSizeInBytes",
          cache.getStatistics().getLocalOffHeapSizeInBytes());
    }

    try {
      EntityManagerFactory emf = Dao.entityManager().getEntityManagerFactory();
      // The cast throws ClassCastException under any other JPA factory type, and the catch below
      // records that as "error". Hibernate's statistics text is split on commas into strings and
      // serialised as a JSON array.
      String[] stats = ((EntityManagerFactoryImpl) emf).getSessionFactory().getStatistics()
          .toString().split(",");
      Gson gs = new Gson();
      JsonArray ja = (JsonArray) gs.toJsonTree(stats);
      jo.add("stats", ja);
    } catch (Exception e) {
      jo.addProperty("error", e.getMessage());
    }
    return jo;
  }

  @Mount("server/scrollstats")
  static JsonElement scrollstats(Parameters p) {
    // Counts public cards only.
    return getScrollStats(false);
  }

  @Mount("server/scrollstatsall")
  static JsonElement scrollstatsall(Parameters p) {
    // Counts all cards, including non-public ones.
    return getScrollStats(true);
  }

  /**
   * Builds {resource: {"Rarity r": {kind: count, ..., "total": sum}}} for rarities 0 to 2. When
   * includeNonpublic is set, the public = 1 filter is dropped.
   */
  static JsonElement getScrollStats(boolean includeNonpublic) {
    JsonObject jo = new JsonObject();
    String[] resourceTypes = new String[] {"growth", "order", "energy", "decay"};
    for (String resourceType : resourceTypes) {
      try {
        JsonObject rarities = new JsonObject();
        for (int rarity = 0; rarity < 3; rarity++) {
          JsonObject statsRows = new JsonObject();
          // The resource type and rarity are concatenated into the query text; both come from the
          // fixed array and loop counter above. The query counts card types whose cost for this
          // resource is above zero, grouped by kind.
          TypedQuery<ScrollStatsRow> q =
              Dao.entityManager().createQuery(
                  "SELECT NEW api.handler.ScrollStatsRow(ct.kind, count(*)) "//
                      + "FROM CardType ct "//
                      + "WHERE cost_"
                      + resourceType
                      + " > 0 AND rarity = "
                      + rarity
                      + (includeNonpublic ? "" : " AND public = 1")//
                      + " GROUP BY kind",
                  ScrollStatsRow.class);

          int total = 0;
          for (ScrollStatsRow ssr : q.getResultList()) {
            statsRows.addProperty(ssr.kind, ssr.count);
            // total is the sum of the per-kind counts for this resource and rarity.
            total += ssr.count;
          }
          statsRows.addProperty("total", total);
          rarities.add("Rarity " + rarity, statsRows);
        }
        jo.add(resourceType, rarities);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return jo;
  }
}
