// Stand-in for LitePal's FluentQuery (the result of LitePal.where).
package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A query with a where clause, run by {@link #find}.
 */
public class FluentQuery {

    private final String where;
    private final String[] args;

    FluentQuery(String... conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    /** The rows of {@code type}'s table that match, as new objects of {@code type}. */
    public <T> List<T> find(Class<T> type) {
        List<T> list = new ArrayList<>();
        List<Field> fields = LitePal.columns(type);
        // Sorted by id here; LitePal's find sets no order unless order() is called.
        try (Cursor c = LitePal.database(type).query(type.getSimpleName(), null, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                T item = type.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndexOrThrow(f.getName());
                    Class<?> t = f.getType();
                    // byte, short and char fields stay at their defaults here; LitePal fills those
                    // too.
                    if (t == String.class) f.set(item, c.getString(i));
                    else if (t == boolean.class) f.setBoolean(item, c.getInt(i) != 0);
                    else if (t == int.class) f.setInt(item, c.getInt(i));
                    else if (t == long.class) f.setLong(item, c.getLong(i));
                    else if (t == float.class) f.setFloat(item, c.getFloat(i));
                    else if (t == double.class) f.setDouble(item, c.getDouble(i));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
