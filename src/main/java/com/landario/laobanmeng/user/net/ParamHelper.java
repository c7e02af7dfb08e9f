/*
 * Turns request parameters into a map whose single "data" entry holds a JSON object string.
 * formatStringParams writes the JSON by hand from string pairs. formatObjectParams copies values
 * of any type into a JSONObject and passes it to formatJsonParams, which serializes and logs it.
 * createPageParams yields a Map<String, Object> of the kind formatObjectParams takes.
 */
package com.landario.laobanmeng.user.net;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamHelper {

    public static Map<String, Object> createPageParams(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Row count is fixed at 20, the same page size the refresh base classes use to decide
        // whether another page may exist.
        params.put("rows", 20);
        return params;
    }

    /**
     * 参数格式化 只有一个参数
     */
    public static Map<String, String> formatStringParams(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        try {
            StringBuffer jsonBuffer = new StringBuffer();
            if (params != null) {
                jsonBuffer.append("{");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Keys and values are quoted and escaped as JSON strings, so every
                    // value becomes a JSON string, e.g. {"a":"1","b":"x"}.
                    jsonBuffer.append(JSONObject.quote(String.valueOf(entry.getKey())))
                            .append(":")
                            .append(JSONObject.quote(String.valueOf(entry.getValue())))
                            .append(",");
                }
                // Drops the comma left after the last pair. For an empty map the buffer is only
                // "{", so nothing is removed and the result is "{}".
                if (',' == jsonBuffer.charAt(jsonBuffer.length() - 1)) {
                    jsonBuffer = jsonBuffer.deleteCharAt(jsonBuffer.length() - 1);
                }
                jsonBuffer.append("}");
            }
            String data = jsonBuffer.toString();
            Log.e("ParamHelper","-----data = "+data);
            map.put("data", data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * If JSONObject.put rejects a value, such as a NaN or infinite number, the exception is
     * printed and null is returned instead of a map.
     */
    public static Map<String, String> formatObjectParams(Map<String, Object> params) {
        Map<String, String> map = null;
        JSONObject object = null;
        try {
            object = new JSONObject();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = params.get(key);
                object.put(key, value);
            }
            Log.i("ParamHelper", "formatData: object="+object.toString());
            map = formatJsonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static Map<String, String> formatJsonParams(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        map.put("data", object.toString());
        com.orhanobut.logger.Logger.json(object.toString());
        return map;
    }
}
