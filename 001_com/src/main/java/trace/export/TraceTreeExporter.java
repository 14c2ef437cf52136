/*
 * Turns trace records into an indented text tree, writes it to a file and returns it. exportTree
 * numbers the collector's keys in set iteration order and gives each key its own buffer. It
 * appends each record to its key's buffer, indented by depth, so records are grouped by key but
 * keep their list order within each group. Records whose key the collector does not know are
 * skipped. The buffers are joined in key order and passed to writeFile.
 */
package trace.export;

import android.text.TextUtils;

import com.baidu.android.ddmlib.tools.perflib.vmtrace.utils.Strings;

import tracing.TraceRecord;
import tracing.TraceCollector;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 导出树状代码
 */
public class TraceTreeExporter {


    public static Map<String, Integer> buildIndexMap(Set<String> keys) {

        // Indices follow the set's iteration order: keys iterated as a then b give a→0 and b→1,
        // and that order also sets the order of groups in the output.
        Map<String, Integer> map = new HashMap<>();
        int i = 0;
        for (String key : keys) {
            map.put(key, i);
            i++;
        }
        return map;
    }

    public static StringBuilder concatBuilders(StringBuilder... sbs) {
        StringBuilder res = new StringBuilder();
        for (StringBuilder sb : sbs) {
            res.append(sb);
        }
        return res;
    }

    /**
     * 导出树状代码
     */
    public static String exportTree(List<TraceRecord> records, String exportPath) {
        String res;
        Set<String> keys = TraceCollector.getInstance().getKeys();
        int count = keys.size();

        Map<String, Integer> indexMap = buildIndexMap(keys);

        StringBuilder[] sbs = new StringBuilder[count];
        for (int i = 0; i < count; i++) {
            sbs[i] = new StringBuilder();
        }

        for (TraceRecord record : records) {
            String key = record.getKey();
            Integer index = indexMap.get(key);
            if (index != null) {
                int depth = record.getDepth();
                StringBuilder sb = sbs[index];

                // Two spaces per level, so depth 2 puts four spaces before "- ".
                sb.append(Strings.repeat("  ", depth));

                sb.append("- ");
                // Integer division drops the remainder, so a duration of 2500 prints as "2ms".
                sb.append(record.getDuration() / 1000L).append("ms")
                        .append("   ")
                        .append(record.getKey())
                        .append("   ")
                        .append(record.getMethod().getFullName())
                        .append("\n");
            }
        }

        StringBuilder sb = concatBuilders(sbs);

        res = sb.toString();
        // The string is returned whether or not the write succeeds, since writeFile only prints
        // its errors.
        writeFile(res, exportPath);
        return res;
    }

    public static void writeFile(String data, String file) {
        // An empty path or empty text writes nothing, so an export with no matching records leaves
        // no file behind.
        if (TextUtils.isEmpty(file) || TextUtils.isEmpty(data)) {
            return;
        }
        FileWriter writer = null;
        try {
            File f = new File(file);
            File pf = f.getParentFile();
            // The result of mkdirs is not checked; if it fails, the FileWriter below throws an
            // IOException, which is caught.
            if (pf != null && !pf.exists()) {
                pf.mkdirs();
            }
            // FileWriter truncates any existing file and encodes with the platform default
            // charset.
            writer = new FileWriter(file);
            writer.write(data);
            writer.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    // Closing in finally releases the file handle even when the write throws.
                    writer.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
