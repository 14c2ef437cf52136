/*
 * Local source for DataLoader that keeps data in a per-user file. It reads the bytes through
 * FileManager, keyed by the current user name, and parses them as UTF-8 JSON into classType.
 * Results are written back through FileManager under the same path and user. A missing file or a
 * parse failure gives null, which DataLoader treats as no local data and so goes on to the
 * network.
 */
package com.baidu.umbrella.controller.dataloader;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class JsonFileDataLoaderListener<T> implements IDataLoaderLocalListener {

	private String filePath;

	private Class<T> classType;

	public JsonFileDataLoaderListener(String filePath, Class<T> classType) {
		this.filePath = filePath;
		this.classType = classType;
	}

	@Override
	public Object getLocalData() {
		Object t = null;
		byte[] localData = FileManager.getInstance().readObject(filePath,
				Utils.getUserName(UmbrellaApplication.getInstance()));
		if (null != localData) {
			try {
				String objString = new String(localData, "utf-8");
				t = JacksonUtil.str2Obj(objString, classType);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return t;
	}

	@Override
	public void saveLocalData(Object data) {
		// A ResHeader is an error answer, so it is never written over the stored data.
		if (!(data instanceof ResHeader)) {
			FileManager.getInstance().writeObject(filePath, data,
					Utils.getUserName(UmbrellaApplication.getInstance()));
		}
	}

}
