/*
 * Orders plain files before directories and treats a null first argument as smaller; two files of
 * the same kind are ordered by VersionComparator.compareVersions on their paths.
 */
package app.archive;

import app.util.VersionComparator;
import java.io.File;
import java.util.Comparator;

public class FileOrderComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2){
        if(f1==null){
            return -1;
        }
        if(f2==null){
            return 1;
        }
        if(f1.isDirectory() && f2.isFile())
            return 1;
        if(f1.isFile() && f2.isDirectory())
            return -1;
        return VersionComparator.compareVersions(f1.getPath(),f2.getPath());
    }
}
