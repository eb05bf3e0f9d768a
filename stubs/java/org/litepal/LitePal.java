// Stand-in for LitePal's entry point (org.litepal.LitePal): a tiny reflective ORM over SQLite.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One table per stored class (named after the class), one column per non-static field of the
 * class, plus an "id" key. Tables are created on first use.
 */
public class LitePal {

    private static final String DB_NAME = "litepal.db";
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> created = new HashSet<>();

    /** Must be called once (from the Application) before anything is saved or found. */
    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Starts a query; {@code conditions} is a where clause followed by its "?" arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** The database, with the table of {@code type} created if missing. */
    public static synchronized SQLiteDatabase database(Class<?> type) {
        if (db == null) {
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(type.getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                Class<?> t = f.getType();
                sql.append(", ").append(f.getName()).append(t == String.class ? " TEXT"
                        : t == float.class || t == double.class ? " REAL" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    /** The stored fields of {@code type}: non-static fields of primitive or String type. */
    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()
                    && (f.getType().isPrimitive() || f.getType() == String.class)) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}
