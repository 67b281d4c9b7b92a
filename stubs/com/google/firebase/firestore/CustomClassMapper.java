// Stand-in for the class mapping of Cloud Firestore (DocumentReference.set): a Map<String, ?> or a
// bean becomes a JSON object, the bean's properties named by its public getters and public fields
// as the real library names them; a null property marked @ServerTimestamp gets the write time.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Turns a document's data into indented JSON text by recursing through maps, lists and bean
 * properties, where the real mapper keeps typed values for the store.
 */
class CustomClassMapper {

    /**
     * The document as indented JSON text. A Timestamp is written as {"seconds": .., "nanoseconds": ..}.
     */
    static String toJson(Object data, Timestamp writeTime) {
        Object json = serialize(data, writeTime);
        if (!(json instanceof JSONObject)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: "
                    + (data == null ? "null" : data.getClass().getName()));
        }
        try {
            return ((JSONObject) json).toString(2);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object serialize(Object o, Timestamp writeTime) {
        try {
            if (o == null) {
                return JSONObject.NULL;
            } else if (o instanceof String || o instanceof Boolean) {
                return o;
            } else if (o instanceof Integer || o instanceof Long) {
                return ((Number) o).longValue();
            } else if (o instanceof Double || o instanceof Float) {
                return ((Number) o).doubleValue();
            } else if (o instanceof Timestamp) {
                Timestamp timestamp = (Timestamp) o;
                return new JSONObject().put("seconds", timestamp.getSeconds()).put("nanoseconds", timestamp.getNanoseconds());
            } else if (o instanceof Map) {
                JSONObject object = new JSONObject();
                for (Map.Entry<?, ?> entry : new TreeMap<>((Map<?, ?>) o).entrySet()) {
                    if (!(entry.getKey() instanceof String)) {
                        throw new IllegalArgumentException("Maps with non-string keys are not supported");
                    }
                    object.put((String) entry.getKey(), serialize(entry.getValue(), writeTime));
                }
                return object;
            } else if (o instanceof List) {
                JSONArray array = new JSONArray();
                for (Object item : (List<?>) o) {
                    array.put(serialize(item, writeTime));
                }
                return array;
            } else if (o.getClass().isArray() || o instanceof Enum || o.getClass().getName().startsWith("java.")
                    || o.getClass().getName().startsWith("android.")) {
                throw new IllegalArgumentException("Could not serialize object. Values of type " + o.getClass().getName()
                        + " are not supported by this stand-in");
            } else {
                return serializeBean(o, writeTime);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject serializeBean(Object bean, Timestamp writeTime) throws JSONException {
        Class<?> clazz = bean.getClass();
        Map<String, Method> getters = new TreeMap<>();
        Map<String, Field> publicFields = new TreeMap<>();
        for (Method method : clazz.getMethods()) {
            String name = method.getName();
            if ((name.startsWith("get") || name.startsWith("is"))
                    && method.getDeclaringClass() != Object.class
                    && !Modifier.isStatic(method.getModifiers())
                    && method.getReturnType() != void.class
                    && method.getParameterTypes().length == 0
                    && !method.isBridge()) {
                getters.put(propertyName(name), method);
            }
        }
        for (Field field : clazz.getFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                publicFields.put(field.getName(), field);
            }
        }

        // @ServerTimestamp on a getter, or on a field (of any access) of a known property.
        Set<String> serverTimestamps = new HashSet<>();
        for (Map.Entry<String, Method> getter : getters.entrySet()) {
            if (getter.getValue().isAnnotationPresent(ServerTimestamp.class)) {
                checkTimestampType(getter.getKey(), getter.getValue().getReturnType());
                serverTimestamps.add(getter.getKey());
            }
        }
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String name = field.getName();
                if ((getters.containsKey(name) || publicFields.containsKey(name)) && field.isAnnotationPresent(ServerTimestamp.class)) {
                    checkTimestampType(name, field.getType());
                    serverTimestamps.add(name);
                }
            }
        }

        TreeMap<String, Object> values = new TreeMap<>();
        try {
            for (Map.Entry<String, Field> field : publicFields.entrySet()) {
                values.put(field.getKey(), field.getValue().get(bean));
            }
            for (Map.Entry<String, Method> getter : getters.entrySet()) {
                values.put(getter.getKey(), getter.getValue().invoke(bean));
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }

        JSONObject object = new JSONObject();
        for (Map.Entry<String, Object> value : values.entrySet()) {
            Object propertyValue = value.getValue();
            if (propertyValue == null && serverTimestamps.contains(value.getKey())) {
                // The time is taken on the client at the write, where the real library leaves it
                // for the server to fill in.
                propertyValue = writeTime;
            }
            object.put(value.getKey(), serialize(propertyValue, writeTime));
        }
        return object;
    }

    private static void checkTimestampType(String property, Class<?> type) {
        // Only Timestamp is allowed, while the real library also accepts Date for
        // @ServerTimestamp.
        if (type != Timestamp.class) {
            throw new IllegalArgumentException("Field " + property + " is annotated with @ServerTimestamp but is "
                    + type + " instead of Timestamp.");
        }
    }

    // getGeneral_comment -> general_comment: the prefix goes, and the leading capitals are lower-cased.
    private static String propertyName(String methodName) {
        methodName = methodName.startsWith("is") ? methodName.substring(2) : methodName.substring(3);
        char[] chars = methodName.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }
}
