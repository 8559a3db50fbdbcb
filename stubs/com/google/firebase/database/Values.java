// Part of the Realtime Database stand-in: turns the app's values into the tree's (maps, strings,
// longs, doubles, booleans) and back. A model class is stored as the map of its bean properties:
// getX / setX give the key x, with the leading capitals lowercased (getUser_mail: user_mail,
// getItemName: itemName, getID: id).
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    private Values() {
    }

    /** Integer keys first, in numeric order, then the other keys as strings. */
    static Map<String, Object> newNode() {
        return new TreeMap<>((a, b) -> {
            Integer x = asInteger(a), y = asInteger(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            return x != null ? -1 : y != null ? 1 : a.compareTo(b);
        });
    }

    private static Integer asInteger(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String property(String accessor, int prefix) {
        char[] name = accessor.substring(prefix).toCharArray();
        for (int i = 0; i < name.length && Character.isUpperCase(name[i]); i++) {
            name[i] = Character.toLowerCase(name[i]);
        }
        return new String(name);
    }

    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> node = newNode();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(node, String.valueOf(entry.getKey()), toStored(entry.getValue()));
            }
        } else {
            // A List is no Map and has no zero-argument get method here, so it is stored as null
            // and its node removed, whereas the real mapper stores it with index keys; public
            // fields and isX getters, which the real mapper reads, are left out too.
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                if (name.startsWith("get") && name.length() > 3 && method.getParameterCount() == 0
                        && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                    try {
                        put(node, property(name, 3), toStored(method.invoke(value)));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("Can't read " + name + " of " + value.getClass(), e);
                    }
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        if (value != null) {
            node.put(key, value);
        }
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = newNode();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            node.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromStored(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof Map)) {
            // A stored long given to an int or Integer setter, or to a double one, throws here;
            // the real mapper converts between these number types.
            if (!type.isInstance(value)) {
                throw new IllegalArgumentException("Can't convert a " + value.getClass().getSimpleName() + " to " + type.getName());
            }
            return (T) value;
        }
        try {
            T bean = type.getConstructor().newInstance();
            Map<?, ?> node = (Map<?, ?>) value;
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && name.length() > 3 && method.getParameterCount() == 1
                        && !Modifier.isStatic(method.getModifiers())) {
                    Object field = node.get(property(name, 3));
                    if (field != null) {
                        method.invoke(bean, fromStored(field, method.getParameterTypes()[0]));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't make a " + type.getName() + " from the stored value", e);
        }
    }
}
