/*
 * Dispatches API request paths to static handler methods. When the class loads, every
 * Mount-annotated method declared in classes of package api.handler becomes a Route. handle picks
 * the first route whose pattern matches the whole path and returns the handler's text.
 */
package api;

import com.google.common.collect.Lists;

import java.lang.reflect.Method;
import java.util.List;

import platform.util.ReflectionUtil;
import platform.util.SystemException;

public abstract class ApiController {
  private static List<Route> routes = null;

  static {
    updateRoutes();
  }

  public static String handle(String path) {
    Route route = findRoute(path);
    return route.invoke(path);
  }

  private static void updateRoutes() {
    try {
      List<Route> newRoutes = Lists.newArrayList();
      for (Class<?> c : ReflectionUtil.getClasses("api.handler")) {
        for (Method method : c.getDeclaredMethods()) {
          // Lets Route invoke package-private handlers in package-private classes.
          method.setAccessible(true);
          Mount mount = method.getAnnotation(Mount.class);
          if (mount != null) {
            String pattern = mount.value();

            newRoutes.add(new Route(pattern, method));
          }
        }
      }
      // Assigned only after the whole scan succeeds; a scan failure fails class initialisation
      // through SystemException.
      routes = newRoutes;
    } catch (Exception e) {
      throw new SystemException("Failed to configure routes: ", e);
    }
  }

  /**
   * The first match wins in reflection scan order; a path with no match throws
   * UnsupportedOperationException.
   */
  private static Route findRoute(String path) {
    for (Route route : routes) {
      if (route.matches(path)) {
        return route;
      }
    }
    throw new UnsupportedOperationException("No mathing route found for: " + path);
  }

}
