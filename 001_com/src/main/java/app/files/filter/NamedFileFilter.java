/*
 * File-access query contract keyed by a name plus a File; isHidden and isEmpty take only the name.
 */
package app.files.filter;

import java.io.File;

public interface NamedFileFilter {

    boolean canRead(String name, File file);

    boolean canWrite(String name, File file);

    boolean isHidden(String name);

    boolean canExecute(String name, File file);

    boolean isDirectory(String name, File file);

    boolean exists(String name, File file);

    boolean isEmpty(String name);
}
