package asset.animation.serialization.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

/**
 * Contains helper functions for reading from zip files.
 */
public class ZipUtil {

  /**
   * Loads the given filename from the zip file.
   */
  public static byte[] readBytesFromZip(String zip, String filename) {
    // Returns null when the zip cannot be opened or read; the error is only printed.
    byte[] data = null;
    ZipInputStream zis = null;
    try {
      zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)));
      data = readBytesFromZip(zis, filename);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      IOUtils.closeQuietly(zis);
    }
    return data;
  }

  /**
   * Loads the given filename from the zip file.
   */
  public static byte[] readBytesFromZip(byte[] data, String filename) {
    // Closing the byte stream is harmless; it holds no system resource.
    InputStream stream = new ByteArrayInputStream(data);
    byte[] bytes = readBytesFromZip(new ZipInputStream(stream), filename);
    IOUtils.closeQuietly(stream);
    return bytes;
  }

  /**
   * Loads the given filename from the zip file.
   */
  public static byte[] readBytesFromZip(ZipInputStream zis, String filename) {
    // Concatenates the bytes of every entry whose name matches, ignoring case, so duplicate names
    // are merged into one result.
    ZipEntry zipEntry;
    boolean found = false;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      // Rewinds only streams that support marks, so a reused stream can be searched from the
      // start.
      if (zis.markSupported()) {
        zis.reset();
      }
      while ((zipEntry = zis.getNextEntry()) != null) {
        if (!zipEntry.getName().equalsIgnoreCase(filename)) {
          continue;
        }
        found = true;
        final int BufferSize = 1024;
        int read;
        byte[] buffer = new byte[BufferSize];
        while ((read = zis.read(buffer, 0, BufferSize)) != -1) {
          out.write(buffer, 0, read);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    // An entry that is not found yields null, as AnimationIO expects; so does an IO failure.
    return found ? out.toByteArray() : null;
  }
}
