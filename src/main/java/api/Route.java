/*
 * Turns a Mount pattern into a regex plus ordered parameter names, then calls the handler with the
 * captured values. Each {name} becomes a greedy (.+) group, so group i+1 fills paramNames[i]. For
 * example, "player/{name}/decks" becomes "player/(.+)/decks", and the path "player/bob/decks"
 * gives name=bob.
 */
package api;

import com.google.common.collect.Lists;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Route {

  /**
   * Reluctant +? makes "{a}/{b}" yield two names rather than one spanning both braces.
   */
  private static Pattern parameterPattern = Pattern.compile("\\{(.+?)\\}");

  private Pattern pattern;
  private String[] paramNames;
  private Method method;

  Route(String pattern, Method endpoint) throws Exception {
    this.method = endpoint;

    Matcher matcher = parameterPattern.matcher(pattern);

    List<String> pns = Lists.newArrayList();
    while (matcher.find()) {
      String s = matcher.group();
      pns.add(s.substring(1, s.length() - 1));
    }
    paramNames = pns.toArray(new String[pns.size()]);

    this.pattern = Pattern.compile(matcher.replaceAll("(.+)"));
  }

  String invoke(String path) {
    try {
      Parameters params = new Parameters();

      Matcher matcher = this.pattern.matcher(path);
      if (matcher.find()) {
        for (int i = 0; i < paramNames.length; i++) {
          params.put(paramNames[i], matcher.group(1 + i));
        }
      }

      // A null receiver requires the handler to be static and to take a single Parameters
      // argument.
      Object res = this.method.invoke(null, params);
      // The handler's result goes through toString, so JsonElement results become JSON text.
      return res.toString();
    } catch (InvocationTargetException e) {
      // A handler that finds nothing throws UnsupportedOperationException, answered as an unknown route.
      if (e.getCause() instanceof UnsupportedOperationException) {
        throw (UnsupportedOperationException) e.getCause();
      }
      throw new RuntimeException(e);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Uses matches(), so the pattern must cover the entire path, not just a prefix.
   */
  boolean matches(String path) {
    return pattern.matcher(path).matches();
  }
}
