/*
 * Small Gson helpers that serialize an object and parse JSON into a single object or a typed list.
 * Each call creates its own Gson with default settings.
 */
package com.zalronia.tanker.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtils {

	/**
	 * 将对象转换成json格式
	 * @param ts
	 * @return
	 */
	public static String toJson(Object ts) {
		String jsonStr = null;
		Gson gson = new Gson();
		jsonStr = gson.toJson(ts);
		return jsonStr;
	}

	/**
	 * 将Json数据解析成指定的数据类型
	 * @param jsonStr
	 * @param cls
	 * @return
	 */
	public static <T> T fromJson(String jsonStr, Class<T> cls) {
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, cls);
	}

	/**
	 * 将Json对象转换成列表对象
	 * @param jsonStr
	 * @param cls
	 * @param <T>
	 * @return
	 */
	public static <T> ArrayList<T> fromJsonList(String jsonStr, Class<T> cls) {
		// The array is first parsed into generic JsonElements and then each one is converted with
		// cls. A plain ArrayList<T> type would lose T at runtime, and Gson would build maps
		// instead of T objects.
		Type type = new TypeToken<ArrayList<JsonElement>>() {
		}.getType();
		ArrayList<JsonElement> jsonObjList = new Gson().fromJson(jsonStr, type);
		ArrayList<T> ts = new ArrayList<>();
		for (JsonElement jsonObj : jsonObjList) {
			ts.add(new Gson().fromJson(jsonObj, cls));
		}
		return ts;
	}
}
