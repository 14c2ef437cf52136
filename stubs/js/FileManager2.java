/*
 * Stand-in for the Swan mini-app runtime's sandboxed file system (vendor SDK, not served by any registry).
 * Each mini-app (by its key) gets one folder under the app's files; a path is taken inside that folder
 * (a leading scheme such as "bdfile://" is dropped, a path that leaves the folder is refused). Saved
 * files live in its "saved" folder. Codes: 0 done, 1001 refused or failed, with the reason.
 */
package js;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import r10.FileConfig;

/**
 * Every public operation first runs its paths through resolve, which makes them canonical and
 * accepts only the root itself or a path beneath it, so a null File there turns into the failure
 * for that operation. appendFile and writeFile share write, and they differ only in append mode:
 * appending requires the file to exist already. Each answer is a FileResult, and only the field
 * for that operation is filled. readFile, for example, returns raw bytes in byteResult when no
 * encoding is given, and otherwise returns one decoded string in result. saveFile moves the
 * temporary file by renaming it, into "saved" unless a target is named. unzip checks each entry's
 * canonical path against the target folder, and it stops at the first entry that falls outside it.
 */
public class FileManager2 {
    private static final String SAVED_DIR = "saved";
    private final File root;

    public FileManager2(Context context, String appKey, FileConfig config) {
        root = new File(new File(context.getFilesDir(), "swan_fs"), TextUtils.isEmpty(appKey) ? "_" : appKey);
        root.mkdirs();
    }

    private static FileResult fail(String msg) {
        return new FileResult(1001, msg);
    }

    private static FileResult ok() {
        return new FileResult(0, "ok");
    }

    /** The file a mini-app path names inside the sandbox, or null when it would leave it. */
    private File resolve(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int scheme = path.indexOf("://");
        String rel = scheme >= 0 ? path.substring(scheme + 3) : path;
        try {
            File file = new File(root, rel).getCanonicalFile();
            String base = root.getCanonicalPath();
            return file.getPath().equals(base) || file.getPath().startsWith(base + File.separator) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    private String relative(File file) {
        return root.toURI().relativize(file.toURI()).getPath();
    }

    private static byte[] bytes(Object data, String encoding) {
        if (data instanceof byte[]) {
            return (byte[]) data;
        }
        String text = data == null ? "" : data.toString();
        return text.getBytes(TextUtils.isEmpty(encoding) ? Charset.forName("UTF-8") : Charset.forName(encoding));
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }

    private FileResult write(String filePath, Object data, String encoding, boolean append) {
        File file = resolve(filePath);
        if (file == null || file.isDirectory()) {
            return fail("fail no such file or directory " + filePath);
        }
        if (append && !file.exists()) {
            return fail("fail no such file or directory " + filePath);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes(data, encoding));
            return ok();
        } catch (IOException | IllegalArgumentException e) {
            return fail("fail " + e.getMessage());
        }
    }

    public FileResult access(String path, boolean sync) {
        File file = resolve(path);
        return file != null && file.exists() ? ok() : fail("fail no such file or directory " + path);
    }

    public FileResult appendFile(String filePath, Object data, String encoding, boolean sync) {
        return write(filePath, data, encoding, true);
    }

    public FileResult copyFile(String srcPath, String destPath, boolean sync) {
        File src = resolve(srcPath);
        File dest = resolve(destPath);
        if (src == null || !src.isFile()) {
            return fail("fail no such file or directory " + srcPath);
        }
        if (dest == null || dest.isDirectory()) {
            return fail("fail permission denied, copyFile " + destPath);
        }
        try {
            dest.getParentFile().mkdirs();
            copy(src, dest);
            return ok();
        } catch (IOException e) {
            return fail("fail " + e.getMessage());
        }
    }

    public FileResult getFileInfo(String filePath) {
        File file = resolve(filePath);
        if (file == null || !file.isFile()) {
            return fail("fail file not exist");
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b));
            }
            FileResult result = ok();
            result.size = file.length();
            result.digest = hex.toString();
            return result;
        } catch (Exception e) {
            return fail("fail " + e.getMessage());
        }
    }

    public FileResult getSavedFileList() {
        FileResult result = ok();
        result.fileList = new ArrayList<>();
        File[] saved = new File(root, SAVED_DIR).listFiles();
        if (saved != null) {
            for (File file : saved) {
                FileInfo info = new FileInfo();
                info.filePath = relative(file);
                info.size = file.length();
                info.createTime = file.lastModified();
                result.fileList.add(info);
            }
        }
        return result;
    }

    public FileResult mkdir(String dirPath, boolean recursive, boolean sync) {
        File dir = resolve(dirPath);
        if (dir == null) {
            return fail("fail permission denied, open " + dirPath);
        }
        if (dir.exists()) {
            return fail("fail file already exists " + dirPath);
        }
        boolean made = recursive ? dir.mkdirs() : dir.mkdir();
        return made ? ok() : fail("fail no such file or directory " + dirPath);
    }

    public FileResult readFile(String filePath, String encoding, boolean sync) {
        File file = resolve(filePath);
        if (file == null || !file.isFile()) {
            return fail("fail no such file or directory " + filePath);
        }
        try {
            byte[] content = Files.readAllBytes(file.toPath());
            FileResult result = ok();
            if (TextUtils.isEmpty(encoding)) {
                result.byteResult = content;
            } else {
                result.result = Collections.singletonList(new String(content, Charset.forName(encoding)));
            }
            return result;
        } catch (IOException | IllegalArgumentException e) {
            return fail("fail " + e.getMessage());
        }
    }

    public FileResult readdir(String dirPath, boolean sync) {
        File dir = resolve(dirPath);
        String[] names = dir == null ? null : dir.list();
        if (names == null) {
            return fail("fail no such file or directory " + dirPath);
        }
        FileResult result = ok();
        result.result = new ArrayList<>();
        Collections.addAll(result.result, names);
        return result;
    }

    public FileResult removeSavedFile(String filePath) {
        File file = resolve(filePath);
        File saved = new File(root, SAVED_DIR);
        if (file == null || !file.isFile() || !saved.getAbsoluteFile().equals(file.getParentFile())) {
            return fail("fail file not exist");
        }
        return file.delete() ? ok() : fail("fail file not exist");
    }

    public FileResult rename(String oldPath, String newPath, boolean sync) {
        File from = resolve(oldPath);
        File to = resolve(newPath);
        if (from == null || !from.exists()) {
            return fail("fail no such file or directory, rename " + oldPath + " -> " + newPath);
        }
        if (to == null) {
            return fail("fail permission denied, rename " + oldPath + " -> " + newPath);
        }
        to.getParentFile().mkdirs();
        return from.renameTo(to) ? ok() : fail("fail rename " + oldPath + " -> " + newPath);
    }

    public FileResult rmdir(String dirPath, boolean recursive, boolean sync) {
        File dir = resolve(dirPath);
        if (dir == null || !dir.isDirectory()) {
            return fail("fail no such file or directory " + dirPath);
        }
        String[] children = dir.list();
        if (!recursive && children != null && children.length > 0) {
            return fail("fail directory not empty");
        }
        return deleteTree(dir) ? ok() : fail("fail rmdir " + dirPath);
    }

    public FileResult saveFile(String tempFilePath, String filePath, boolean sync) {
        File temp = resolve(tempFilePath);
        if (temp == null || !temp.isFile()) {
            return fail("fail no such file or directory " + tempFilePath);
        }
        File dest = TextUtils.isEmpty(filePath) ? new File(new File(root, SAVED_DIR), temp.getName()) : resolve(filePath);
        if (dest == null) {
            return fail("fail permission denied, open " + filePath);
        }
        dest.getParentFile().mkdirs();
        if (!temp.renameTo(dest)) {
            return fail("fail save " + tempFilePath);
        }
        FileResult result = ok();
        result.result = Collections.singletonList(relative(dest));
        return result;
    }

    public FileResult stat(String path, boolean sync) {
        File file = resolve(path);
        if (file == null || !file.exists()) {
            return fail("fail no such file or directory " + path);
        }
        FileResult result = ok();
        result.stats = new FileStats(file.isDirectory(), file.length(), file.lastModified());
        return result;
    }

    public FileResult unlink(String filePath, boolean sync) {
        File file = resolve(filePath);
        if (file == null || !file.exists()) {
            return fail("fail no such file or directory " + filePath);
        }
        if (file.isDirectory()) {
            return fail("fail operation not permitted, unlink " + filePath);
        }
        return file.delete() ? ok() : fail("fail unlink " + filePath);
    }

    public FileResult unzip(String zipFilePath, String targetPath) {
        File zip = resolve(zipFilePath);
        File target = resolve(targetPath);
        if (zip == null || !zip.isFile()) {
            return fail("fail no such file or directory " + zipFilePath);
        }
        if (target == null) {
            return fail("fail permission denied, unzip " + targetPath);
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            String base = target.getCanonicalPath() + File.separator;
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(target, entry.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(base)) {
                    return fail("fail unzip " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            return ok();
        } catch (IOException e) {
            return fail("fail unzip " + e.getMessage());
        }
    }

    public FileResult writeFile(boolean sync, String filePath, Object data, String encoding) {
        return write(filePath, data, encoding, false);
    }
}
