/*
 * Builds the FileProvider authority by appending ".swan.fileprovider" to the app's package name,
 * so package a.b gives a.b.swan.fileprovider.
 */
package app.fileprovider;

import annotation.KeepAnnotation;
import annotation.SingletonScope;

import android.content.Context;

import app.document.StringProvider;

@KeepAnnotation
@SingletonScope
public class FileProviderAuthority implements StringProvider {
  @Override
  public String getChannel(Context context) {
    String channel = context.getPackageName() + ".swan.fileprovider";
    return channel;
  }
}
