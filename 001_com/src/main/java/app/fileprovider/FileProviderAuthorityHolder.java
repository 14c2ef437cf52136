/*
 * Lazily creates and then returns one shared FileProviderAuthority; synchronization stops
 * concurrent first calls from each creating one.
 */
package app.fileprovider;

public class FileProviderAuthorityHolder {

  public volatile static FileProviderAuthority instance = null;


  public static synchronized FileProviderAuthority getInstance() {
    if (instance == null) {
      instance = new FileProviderAuthority();
    }

    return instance;
  }
}
