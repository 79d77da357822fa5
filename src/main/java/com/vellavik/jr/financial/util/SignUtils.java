/*
 * Builds request signatures. Any "sign" entry is dropped, the remaining parameters are sorted by
 * key and joined as key=value pairs with "&", and the result is passed through HmacUtils.
 */
package com.vellavik.jr.financial.util;

import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

	
	public static String sign(Map<String,String> mapParams){
		String result = "";
		try{
			// Any exception, including a missing algorithm, gives an empty signature.
			result = HmacUtils.signHmacSha1(joinParams(sortParams(mapParams)));
		}catch(Exception e){
		}
		return result;
	}
	
	public static Map<String, String> sortParams(Map<String, String> mapParams) {
        Map<String, String> result = null;
        // A null or empty map gives null, which joinParams turns into "", so the empty string is
        // what gets signed.
        if (mapParams != null && !mapParams.isEmpty()) {
            if (mapParams.containsKey("sign")) {
                // Removes "sign" from the caller's own map, not from a copy.
                mapParams.remove("sign");
            }
            result = new TreeMap<String, String>(new StringComparator());
            result.putAll(mapParams);
        }
        return result;
    }
	
	public static String joinParams(Map<String, String> mapParams) {
        if (mapParams == null) {
            return "";
        }
        StringBuilder paramStringBuilder = new StringBuilder();
        for (String key : mapParams.keySet()) {
            // Blank values are dropped, so {b=2, a=1, c=" "} joins to "a=1&b=2".
            if (StringUtils.isBlank(mapParams.get(key))) {
                continue;
            }
            paramStringBuilder.append(key + "=" + mapParams.get(key) + "&");
        }
        if (paramStringBuilder.length() > 0) {
            paramStringBuilder = paramStringBuilder.delete(paramStringBuilder.length() - 1, paramStringBuilder.length());
        }
        return paramStringBuilder.toString();
    }
}
