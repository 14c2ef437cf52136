/*
 * Loads a lookup table from an assets text file when constructed, then answers whether a number is
 * a key in it and what value that key maps to. The file is read as alternating lines: a key line
 * followed by its value line.
 */
package com.baidu.lixianbao.presenter;

import android.content.Context;

import com.baidu.melvilix.dao.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class IsCustomServicePresent {
    private static final String CUSTOM_SERVER_CALLS = "custom_server_calls.txt";
    private static final String ENCODING = "UTF-8";
    private static final String TAG = "IsCustomServicePresent";
    private Context context;
    private HashMap<String, String> hashMap = new HashMap<String, String>();

    public IsCustomServicePresent(Context context) {
        this.context = context;
        initMapFromAssets(CUSTOM_SERVER_CALLS, hashMap);
    }

    /**
     * 检查number是否为官方电话
     */
    public boolean isCustomSeverCall(String number) {

        // Values read from the file are never null, so this is true exactly when number is a key.
        return ((number != null) && (hashMap.get(number) != null));
    }

    public String getCustomName(String number) {
        // Returns null for an unknown or null number.
        return hashMap.get(number);
    }

    /**
     * 从assets中的词典文件中读取词组到map中
     *
     * @param fileName       词典文件名称
     */
    private void initMapFromAssets(String fileName, HashMap<String, String> wordDictionary) {
        if (wordDictionary == null)
            return;
        InputStreamReader inputReader = null;
        BufferedReader bufReader;
        try {
            // Decodes the file with the platform default charset.
            inputReader = new InputStreamReader(
                context.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String word = null;
            String secretWord = null;
            String line = null;
            // Lines pair up in order: for lines a, b, c the map gets a mapped to b, and the
            // unpaired c is dropped at end of file.
            while ((line = bufReader.readLine()) != null) {
                LogUtil.D(TAG, "line:" + line);
                if (word == null) {
                    word = line;
                } else {
                    secretWord = line;
                }
                if (word != null && secretWord != null) {
                    wordDictionary.put(word, secretWord);
                    LogUtil.D(TAG, "key:" + word + "   value:" + secretWord);
                    word = secretWord = null;
                }
            }
        } catch (Exception e) {
            // A read error stops loading but keeps the pairs read so far.
            e.printStackTrace();
        } finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
