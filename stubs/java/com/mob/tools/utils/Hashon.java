/*
 * Stand-in for the vendor tools library's Hashon (not served by any registry): JSON text to and
 * from HashMap/ArrayList, handing the parsing and writing on to fastjson.
 */
package com.mob.tools.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Hashon {

	/**
	 * Objects become HashMap, arrays ArrayList, whole numbers Integer (Long when too big for an
	 * int), fractions Double. Null for empty or invalid text or a non-object.
	 */
	@SuppressWarnings("unchecked")
	public <T> HashMap<String, T> fromJson(String json) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			Object o = convert(JSON.parse(json));
			return o instanceof HashMap ? (HashMap<String, T>) o : null;
		} catch (Throwable t) {
			return null;
		}
	}

	/** Compact JSON of the map (null values kept). */
	public String fromHashMap(HashMap<String, ?> map) {
		if (map == null) {
			return "{}";
		}
		return JSON.toJSONString(map, SerializerFeature.WriteMapNullValue,
				SerializerFeature.DisableCircularReferenceDetect);
	}

	private static Object convert(Object o) {
		if (o instanceof JSONObject) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
				map.put(e.getKey(), convert(e.getValue()));
			}
			return map;
		} else if (o instanceof JSONArray) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (Object item : (JSONArray) o) {
				list.add(convert(item));
			}
			return list;
		} else if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
			return Integer.valueOf(((Number) o).intValue());
		} else if (o instanceof Long || o instanceof BigInteger) {
			long v = ((Number) o).longValue();
			if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
				return Integer.valueOf((int) v);
			}
			return Long.valueOf(v);
		} else if (o instanceof BigDecimal || o instanceof Float || o instanceof Double) {
			return Double.valueOf(((Number) o).doubleValue());
		}
		return o;
	}
}
