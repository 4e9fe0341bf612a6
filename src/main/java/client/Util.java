package client;

/**
 * Helpers for the test client.
 */
public class Util {

    /**
     * Writes each message as one line to standard output.
     */
    public static void log(String msg) {
        System.out.println(msg);
    }
}
