/*
 * Local store for DataLoader that keeps a value in a per-user file. getLocalData reads the bytes
 * for filePath under the current user name and parses them with Jackson into classType.
 * saveLocalData writes the object through FileManager under the same user name.
 */
package com.baidu.commonlib.umbrella.controller.dataloader;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.FileManager;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * 通用数据loader的文件读写
 */

public class JsonFileDataLoaderListener<T> implements IDataLoaderLocalListener {

    private String filePath;
    private Class<T> classType;

    /**
     * @param filePath   内部存储文件的名
     * @param classLocal 本地存储内容类型
     */
    public JsonFileDataLoaderListener(String filePath, Class<T> classLocal) {
        this.filePath = filePath;
        this.classType = classLocal;
    }

    @Override
    public Object getLocalData() {
        byte[] data = FileManager.getInstance().readObject(filePath, Utils.getUserName(DataManager.getInstance().getContext()));
        if (data == null) {
            return null;
        }
        try {
            // Bytes are decoded as UTF-8. Any parse, mapping or IO error is printed and treated as
            // no local data, so DataLoader goes on to the network.
            return JacksonUtil.str2Obj(new String(data, "utf-8"), classType);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void saveLocalData(Object object) {
        // DataLoader already withholds ResHeader values from the store; this check keeps other
        // callers from saving one.
        if (object instanceof ResHeader) {
            // 不保存错误信息
            return;
        }
        FileManager.getInstance().writeObject(filePath, object, Utils.getUserName(DataManager.getInstance().getContext()));
    }

}
