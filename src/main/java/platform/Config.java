package platform;

import com.mojang.commons.system.environment.RuntimeMode;

/**
 * This node's settings: the runtime mode (system properties read by RuntimeMode), the node id,
 * the id of this node's row in the servers table (system property "nodeId", "1" by default), and
 * the HTTP server's port.
 */
public class Config {

    public static boolean isDevMode() {
        return RuntimeMode.getInstance().isDevelopment();
    }

    public static boolean isProdMode() {
        // Production excluding staging; isStageMode covers staging.
        return RuntimeMode.getInstance().isProductionButNotStaging();
    }

    public static boolean isProdTestMode() {
        // Backed by the runtime mode's test check.
        return RuntimeMode.getInstance().isTest();
    }

    public static boolean isStageMode() {
        return RuntimeMode.getInstance().isStaging();
    }

    public static String nodeId() {
        return System.getProperty("nodeId", "1");
    }

    /**
     * The HTTP server's port (system property "httpPort", 8082 by default).
     */
    public static int httpPort() {
        // Integer.getInteger also falls back to 8082 when the property is not a valid integer.
        return Integer.getInteger("httpPort", 8082);
    }
}
