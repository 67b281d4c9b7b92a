// Stand-in for the class mapping of Firebase Realtime Database (DataSnapshot.getValue(Class)):
// a JSON object becomes an instance of the model class through its no-argument constructor, its
// properties named by public getters, public setters and public fields as the real library names
// them; a property with a getter but no setter has its field (of any access) set directly.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class CustomClassMapper {

    static <T> T convertToCustomClass(Object o, Class<T> clazz) {
        return deserializeToClass(o, clazz);
    }

    @SuppressWarnings("unchecked")
    private static <T> T deserializeToClass(Object o, Class<T> clazz) {
        if (o == null) {
            return null;
        } else if (clazz.isPrimitive() || Number.class.isAssignableFrom(clazz)
                || clazz == Boolean.class || clazz == Character.class) {
            return (T) deserializeToPrimitive(o, clazz);
        } else if (clazz == String.class) {
            if (o instanceof String) {
                return (T) o;
            }
            throw new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to String");
        } else if (clazz == Object.class) {
            return (T) o;
        } else if (clazz.isArray()) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        } else if (clazz.getTypeParameters().length > 0) {
            throw new DatabaseException("Class " + clazz.getName() + " has generic type parameters, please use GenericTypeIndicator instead");
        } else if (o instanceof Map) {
            return new BeanMapper<>(clazz).deserialize((Map<String, Object>) o);
        } else {
            throw new DatabaseException("Can't convert object of type " + o.getClass().getName() + " to type " + clazz.getName());
        }
    }

    private static Object deserializeToType(Object o, Type type) {
        if (type instanceof Class) {
            return deserializeToClass(o, (Class<?>) type);
        }
        // Firebase converts properties of parameterized types such as List<String> or Map<String,
        // X>. This stub throws for any type that is not a plain class.
        throw new DatabaseException("Properties of type " + type + " are not supported by this stand-in");
    }

    private static Object deserializeToPrimitive(Object o, Class<?> clazz) {
        if (clazz == Integer.class || clazz == int.class) {
            if (o instanceof Integer) {
                return o;
            } else if (o instanceof Long || o instanceof Double) {
                double value = ((Number) o).doubleValue();
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return ((Number) o).intValue();
                }
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + value
                        + ". Did you mean to use a long or double instead of an int?");
            }
            throw new DatabaseException("Failed to convert a value of type " + o.getClass().getName() + " to int");
        } else if (clazz == Long.class || clazz == long.class) {
            if (o instanceof Integer) {
                return ((Integer) o).longValue();
            } else if (o instanceof Long) {
                return o;
            } else if (o instanceof Double) {
                double value = (Double) o;
                if (value >= Long.MIN_VALUE && value <= Long.MAX_VALUE) {
                    return (long) value;
                }
                throw new DatabaseException("Numeric value out of 64-bit long range: " + value
                        + ". Did you mean to use a double instead of a long?");
            }
            throw new DatabaseException("Failed to convert a value of type " + o.getClass().getName() + " to long");
        } else if (clazz == Double.class || clazz == double.class) {
            return convertDouble(o);
        } else if (clazz == Float.class || clazz == float.class) {
            return convertDouble(o).floatValue();
        } else if (clazz == Boolean.class || clazz == boolean.class) {
            if (o instanceof Boolean) {
                return o;
            }
            throw new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to boolean");
        } else {
            throw new DatabaseException("Deserializing values to " + clazz.getSimpleName().toLowerCase(Locale.US) + " is not supported");
        }
    }

    private static Double convertDouble(Object o) {
        if (o instanceof Integer) {
            return ((Integer) o).doubleValue();
        } else if (o instanceof Long) {
            double value = ((Long) o).doubleValue();
            if ((long) value == (Long) o) {
                return value;
            }
            throw new DatabaseException("Loss of precision while converting number to double: " + o
                    + ". Did you mean to use a 64-bit long instead?");
        } else if (o instanceof Double) {
            return (Double) o;
        }
        throw new DatabaseException("Failed to convert a value of type " + o.getClass().getName() + " to double");
    }

    private static class BeanMapper<T> {
        private final Class<T> clazz;
        private final Constructor<T> constructor;
        // lower-case name -> name, from public getters and public fields
        private final Map<String, String> properties = new HashMap<>();
        private final Map<String, Method> setters = new HashMap<>();
        private final Map<String, Field> fields = new HashMap<>();

        BeanMapper(Class<T> clazz) {
            this.clazz = clazz;
            Constructor<T> found;
            try {
                found = clazz.getDeclaredConstructor();
                found.setAccessible(true);
            } catch (NoSuchMethodException e) {
                found = null;
            }
            constructor = found;

            for (Method method : clazz.getMethods()) {
                // @Exclude and @PropertyName are ignored here, so an excluded getter still adds a
                // property and no property is renamed, unlike in Firebase.
                if (isGetter(method)) {
                    addProperty(propertyName(method.getName()));
                }
            }
            for (Field field : clazz.getFields()) {
                int modifiers = field.getModifiers();
                if (field.getDeclaringClass() != Object.class && !Modifier.isStatic(modifiers)
                        && !Modifier.isTransient(modifiers)) {
                    addProperty(field.getName());
                }
            }
            // Setters and fields of any access count once their property is known.
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (isSetter(method)) {
                        String name = propertyName(method.getName());
                        if (properties.containsKey(name.toLowerCase(Locale.US)) && !setters.containsKey(name)) {
                            method.setAccessible(true);
                            setters.put(name, method);
                        }
                    }
                }
                for (Field field : c.getDeclaredFields()) {
                    String name = field.getName();
                    if (properties.containsKey(name.toLowerCase(Locale.US)) && !fields.containsKey(name)) {
                        field.setAccessible(true);
                        fields.put(name, field);
                    }
                }
            }
        }

        private void addProperty(String name) {
            // Firebase throws a DatabaseException when two getters or fields differ only in case.
            // This stub lets the later name overwrite the earlier one.
            properties.put(name.toLowerCase(Locale.US), name);
        }

        T deserialize(Map<String, Object> values) {
            if (constructor == null) {
                throw new DatabaseException("Class " + clazz.getName() + " does not define a no-argument constructor."
                        + " If you are using ProGuard, make sure these constructors are not stripped.");
            }
            try {
                T instance = constructor.newInstance();
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    String name = entry.getKey();
                    if (setters.containsKey(name)) {
                        Method setter = setters.get(name);
                        setter.invoke(instance, deserializeToType(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    } else if (fields.containsKey(name)) {
                        Field field = fields.get(name);
                        field.set(instance, deserializeToType(entry.getValue(), field.getGenericType()));
                    } else {
                        String message = "No setter/field for " + name + " found on class " + clazz.getName();
                        if (properties.containsKey(name.toLowerCase(Locale.US))) {
                            message += " (fields/setters are case sensitive!)";
                        }
                        // This stub always only logs an unknown key. Firebase honours
                        // @ThrowOnExtraProperties, which makes it throw, and
                        // @IgnoreExtraProperties, which silences the warning.
                        Log.w("ClassMapper", message);
                    }
                }
                return instance;
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }

        private static boolean isGetter(Method method) {
            String name = method.getName();
            return (name.startsWith("get") || name.startsWith("is"))
                    && method.getDeclaringClass() != Object.class
                    && Modifier.isPublic(method.getModifiers())
                    && !Modifier.isStatic(method.getModifiers())
                    && method.getReturnType() != void.class
                    && method.getParameterTypes().length == 0
                    && !method.isBridge();
        }

        private static boolean isSetter(Method method) {
            return method.getName().startsWith("set")
                    && method.getDeclaringClass() != Object.class
                    && !Modifier.isStatic(method.getModifiers())
                    && method.getReturnType() == void.class
                    && method.getParameterTypes().length == 1
                    && !method.isBridge();
        }

        // getImage_url -> image_url: the prefix goes, and the leading capitals are lower-cased.
        private static String propertyName(String methodName) {
            for (String prefix : new String[]{"get", "set", "is"}) {
                if (methodName.startsWith(prefix)) {
                    methodName = methodName.substring(prefix.length());
                    break;
                }
            }
            char[] chars = methodName.toCharArray();
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                chars[i] = Character.toLowerCase(chars[i]);
            }
            return new String(chars);
        }
    }
}
