// Stand-in for the z.com systemutils library (not served by any registry): JSON array text to rows.
package z.com.systemutils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSONUtils {
    /** Each object of the array becomes a HashMap row; null for text that is not a JSON array of objects. */
    public static List<HashMap<String, Object>> getListfromJsonStr(String text) {
        try {
            JSONArray array = JSON.parseArray(text);
            if (array == null) {
                return null;
            }
            List<HashMap<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                rows.add(new HashMap<String, Object>((Map<String, Object>) array.getJSONObject(i)));
            }
            return rows;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
