/*
 * Default LibraryLoader that passes calls straight to System.loadLibrary for a short library name
 * and System.load for an absolute path.
 */
package soloader;

import android.annotation.SuppressLint;

public final class SystemLibraryLoader implements LibraryLoader {

  /**
   * Each call returns a new instance; the class holds no state.
   */
  public static SystemLibraryLoader create() {
    return new SystemLibraryLoader();
  }

  @Override
  @SuppressLint("BDSoLoader")
  public void loadLibrary(final String libName) {
    System.loadLibrary(libName);
  }

  @Override
  @SuppressLint({ "BDSoLoader", "UnsafeDynamicallyLoadedCode" })
  public void load(String absoluteFile) {
    System.load(absoluteFile);
  }
}
