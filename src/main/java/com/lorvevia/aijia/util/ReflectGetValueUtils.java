/*
 * Moves field values between objects by reflection. getFileValue reads every non-static field
 * declared by the object's own class into a name-to-value map, and setFieldValue writes map
 * entries into the same-named fields of another object, so values can be carried between types
 * that share field names.
 */
package com.lorvevia.aijia.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过反射在两个同名字段的对象之间取值和赋值
 */
public class ReflectGetValueUtils {

    /**
     * 取对象的全部字段值：字段名 → 值
     */
    public static Map<Object, Object> getFileValue(Object object) {
        Map<Object, Object> map = new HashMap<>();
        // getDeclaredFields covers only the runtime class and not its superclasses, so inherited
        // fields are neither read nor written; setAccessible opens private fields.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                map.put(field.getName(), field.get(object));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return map;
    }

    /**
     * 把 map 中的值赋给对象的同名字段
     */
    public static void setFieldValue(Map<Object, Object> map, Object object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !map.containsKey(field.getName())) {
                continue;
            }
            field.setAccessible(true);
            try {
                // A value whose type does not fit the field, or null into a primitive field, makes
                // Field.set throw IllegalArgumentException, which is not caught here.
                field.set(object, map.get(field.getName()));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
