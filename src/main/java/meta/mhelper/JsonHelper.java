package meta.mhelper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Json处理
 */
public class JsonHelper {
    /**
     * 取一个值，不存在时返回默认值
     * The type of defaultValue picks the conversion: Integer, Double or String. A null object, a
     * missing key, a JSON null or a value that cannot be converted gives defaultValue, so calls
     * can be nested: getValue(a, "k", getValue(b, "k", 8000)).
     * @param jsonObject 来源
     * @param key 名称
     * @param defaultValue 默认值
     * @return 值
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(JsonObject jsonObject, String key, T defaultValue) {
        if (jsonObject == null || key == null)
            return defaultValue;
        JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull())
            return defaultValue;
        try {
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(element.getAsInt());
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(element.getAsDouble());
            } else if (defaultValue instanceof String) {
                // Numbers and booleans come back as their text; objects and arrays as JSON.
                return (T) (element.isJsonPrimitive() ? element.getAsString() : element.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultValue;
    }
}
