/*
 * Reads and writes whole files through java.nio.file, turning any IOException into a null result
 * or false.
 */
package asset.animation.serialization.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Read/write to file helpers.
 */
public class FileUtil {
  public static String fileToString(String filename) {
    byte[] bytes = fileToBytes(filename);
    // Decodes with the platform default charset; a failed read stays null rather than throwing.
    return bytes != null ? new String(bytes) : null;
  }

  public static byte[] fileToBytes(String filename) {
    try {
      return Files.readAllBytes(Paths.get(filename));
    } catch (IOException e) {
      return null;
    }
  }

  public static boolean bytesToFile(byte[] bytes, String filename) {
    try {
      Files.write(Paths.get(filename), bytes);
      return true;
    } catch (IOException e) {
      return false;
    }
  }
}
