package com.pririnia.runpig.tools.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps models in one SharedPreferences file: every String field of the model (its own and the
 * inherited ones) is one entry, named by its @ApiName or else its field name. So the login that a
 * User holds (user_unid, user_token) is also what a stored BaseModel reads back.
 */
public class ModelStore {
    static final String PREFS = "com.pririnia.runpig.store";

    /**
     * The String fields of the model's class and its superclasses, except static and final ones
     * and the reply envelope's msg.
     */
    public static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isFinal(m) || f.getType() != String.class
                        || "msg".equals(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** The name a field is sent and stored under. */
    public static String nameOf(Field f) {
        ApiName name = f.getAnnotation(ApiName.class);
        return name != null ? name.value() : f.getName();
    }

    static SharedPreferences prefs(Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Fills the given object with the stored values and returns it; unstored fields keep theirs. */
    public static <T> T read(Context c, T obj) {
        SharedPreferences sp = prefs(c);
        try {
            for (Field f : fields(obj.getClass())) {
                String key = nameOf(f);
                if (sp.contains(key)) {
                    f.set(obj, sp.getString(key, null));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /** Stores the object's non-null fields; null fields leave the stored value as it is. */
    public static void save(Context c, Object obj) {
        SharedPreferences.Editor editor = prefs(c).edit();
        try {
            for (Field f : fields(obj.getClass())) {
                Object value = f.get(obj);
                if (value != null) {
                    editor.putString(nameOf(f), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    /** Removes every stored entry of the object's class. */
    public static void clear(Context c, Object obj) {
        SharedPreferences.Editor editor = prefs(c).edit();
        for (Field f : fields(obj.getClass())) {
            editor.remove(nameOf(f));
        }
        editor.commit();
    }
}
