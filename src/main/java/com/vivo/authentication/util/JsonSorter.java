/*
 * Returns a copy of a JSON object with its top-level keys gathered in ascending string order;
 * nested objects are kept as they are, and null input gives null.
 */
package com.vivo.authentication.util;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonSorter {
	public static JSONObject sortKeys(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Iterator<String> keysIterator = jsonObject.keys();
		// TreeMap keeps the keys in sorted order
		SortedMap<String, Object> treeMap = new TreeMap<String, Object>();
		while (keysIterator.hasNext()) {
			String key = keysIterator.next();
			try {
				treeMap.put(key, jsonObject.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new JSONObject(treeMap);
	}

}
