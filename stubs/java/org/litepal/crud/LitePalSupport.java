// Stand-in for LitePal's base class of stored models (org.litepal.crud.LitePalSupport).
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * A model whose fields are stored as one row of the table named after its class.
 */
public class LitePalSupport {

    /** Inserts this object as a new row. */
    public boolean save() {
        return LitePal.database(getClass()).insert(getClass().getSimpleName(), null, values(false)) != -1;
    }

    /**
     * Writes the fields of this object that hold a non-default value (not 0, false or null) into
     * every row that matches; {@code conditions} is a where clause followed by its "?" arguments.
     *
     * @return the number of rows changed
     */
    public int updateAll(String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        ContentValues values = values(true);
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.database(getClass()).update(getClass().getSimpleName(), values, where, args);
    }

    private ContentValues values(boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePal.columns(getClass())) {
                Object v = f.get(this);
                if (v instanceof Boolean) {
                    v = ((Boolean) v) ? 1 : 0;
                }
                if (skipDefaults && (v == null || (v instanceof Number && ((Number) v).doubleValue() == 0))) {
                    continue;
                }
                values.put(f.getName(), v == null ? null : v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }
}
