/*
 * Wraps fastjson to parse a JSON string into an instance of the given class.
 */
package utils;

import com.alibaba.fastjson.JSON;

public class JSONHelper {

	public static final <T> T newInstance(String json, Class<T> clazz) {
    	return JSON.parseObject(json, clazz);
    }
}
