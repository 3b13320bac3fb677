/*
 * Copies streams and files to paths and extracts zip archives into a folder, all through one
 * buffered copy loop. The copy methods report failure as false, while unzip lets its IOException
 * reach the caller.
 */
package cn.talnerex.phonewo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

  /**
   * Writes the stream to the file at path, replacing it, and closes the stream. Returns false
   * when writing failed.
   */
  public static boolean copyStream(InputStream in, String path) {
    OutputStream out = null;
    try {
      // Missing folders above the target are created first. The path must name a parent folder,
      // since a bare file name has none.
      new File(path).getParentFile().mkdirs();
      out = new FileOutputStream(path);
      copy(in, out);
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } finally {
      // Both streams are closed on every outcome, so the input is closed even when opening the
      // output failed.
      closeQuietly(out);
      closeQuietly(in);
    }
  }

  public static boolean copyFile(File src, File dst) {
    try {
      // When src can't be opened, the IOException is caught here and false is returned without
      // copying anything.
      return copyStream(new FileInputStream(src), dst.getPath());
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Extracts every entry of the zip file under dir, keeping the entries' folders.
   */
  public static void unzip(String zipPath, String dir) throws IOException {
    File root = new File(dir);
    // The canonical path resolves ".." parts. The trailing separator stops a sibling folder such
    // as "dir2" from passing a prefix check meant for "dir".
    String rootPath = root.getCanonicalPath() + File.separator;
    ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath));
    try {
      ZipEntry entry;
      while ((entry = zin.getNextEntry()) != null) {
        File file = new File(root, entry.getName());
        // An entry named "../x" resolves outside the root and aborts the whole extraction. Entries
        // written before it stay on disk.
        if (!file.getCanonicalPath().startsWith(rootPath)) {
          throw new IOException("zip entry outside the target folder: " + entry.getName());
        }
        if (entry.isDirectory()) {
          file.mkdirs();
        } else {
          file.getParentFile().mkdirs();
          OutputStream out = new FileOutputStream(file);
          try {
            // ZipInputStream returns -1 at the end of each entry, so this copies one entry only,
            // and the stream stays open for the next one.
            copy(zin, out);
          } finally {
            out.close();
          }
        }
        zin.closeEntry();
      }
    } finally {
      zin.close();
    }
  }

  private static void copy(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[8192];
    int read;
    // A read may fill only part of the buffer, so only the count it returns is written.
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
  }

  private static void closeQuietly(java.io.Closeable closeable) {
    if (closeable != null) {
      try {
        // Close failures are ignored so that they don't replace the copy's own result.
        closeable.close();
      } catch (IOException e) {
      }
    }
  }

}
