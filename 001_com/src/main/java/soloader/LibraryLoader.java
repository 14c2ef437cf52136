package soloader;

/**
 * Loads native libraries either by short name or by absolute file path; both methods may throw.
 */
public interface LibraryLoader {
  void loadLibrary(java.lang.String libName) throws java.lang.Throwable;
  void load(java.lang.String absoluteFile) throws java.lang.Throwable;
}
