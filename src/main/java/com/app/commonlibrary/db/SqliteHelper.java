/*
 * Keeps one app-wide SQLite database and turns query rows into Java objects by reflection. init
 * must run before the first getInstance: a helper built earlier gets a null context and keeps it,
 * because sInstance is never reset. Writes pass straight to SQLiteDatabase. query and queryList
 * run a single query and hand rows to cursor2Object, which converts each value through toValue.
 * Both close their cursor in a finally block, so it is released even when filling an object
 * throws.
 */
package com.app.commonlibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 应用的 SQLite 数据库（单例），OrmSqliteHelper 的底层。
 * 使用前在 Application 中调用 {@link #init(Context)}。表由使用方自行创建
 * （getWritableDatabase().execSQL），所有值都以参数（ContentValues / selectionArgs）传入。
 * 查询结果按 {@link DbFieldInfo} 的列名填入模型类自身声明的字段；模型类需要无参构造方法。
 * 查询基本类型（String、int 等）时取每行的第一列。
 */
public class SqliteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "common_library.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which is empty, so existing tables are
     * left exactly as they are.
     */
    private static final int DB_VERSION = 1;

    private static Context sContext;
    private static boolean sDebug;
    /**
     * Created lazily by getInstance under the class lock, so concurrent first calls still share
     * one helper.
     */
    private static SqliteHelper sInstance;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        // Tests the FLAG_DEBUGGABLE bit of the application's flags; the value is fixed once init
        // has run.
        sDebug = (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static synchronized SqliteHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SqliteHelper(sContext);
        }
        return sInstance;
    }

    private SqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * True when the app is a debuggable build.
     */
    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * Types stored as a single column value: primitives, their wrappers and String.
     */
    public static boolean isBasicType(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Float.class || type == Double.class
                || type == Boolean.class || type == Character.class;
    }

    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    public long replace(String table, ContentValues values) {
        return getWritableDatabase().replace(table, null, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * The first matching row, or null when there is none.
     */
    public <T> T query(Class<T> clazz, boolean distinct, String table, String[] columns, String selection,
                       String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = getReadableDatabase().query(distinct, table, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit);
        try {
            // moveToFirst is false on an empty result, giving null; any rows after the first are
            // read by the query but ignored.
            return cursor.moveToFirst() ? cursor2Object(cursor, clazz) : null;
        } finally {
            cursor.close();
        }
    }

    public <T> List<T> queryList(Class<T> clazz, boolean distinct, String table, String[] columns, String selection,
                                 String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(distinct, table, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit);
        try {
            // The cursor starts before the first row, so moveToNext visits every row; an empty
            // result gives an empty list, never null.
            while (cursor.moveToNext()) {
                list.add(cursor2Object(cursor, clazz));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Builds one T from the row the cursor is currently on; the caller must have positioned the
     * cursor.
     */
    @SuppressWarnings("unchecked")
    private static <T> T cursor2Object(Cursor cursor, Class<T> clazz) {
        if (isBasicType(clazz)) {
            // A NULL in column 0 gives null even when clazz is primitive; otherwise the column's
            // text is parsed, e.g. "42" with Integer.class gives 42.
            return (T) toValue(cursor.isNull(0) ? null : cursor.getString(0), clazz);
        }
        try {
            // A missing no-argument constructor throws NoSuchMethodException, which is wrapped
            // into the IllegalArgumentException below; setAccessible lets a private constructor be
            // used.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            // getDeclaredFields covers only fields declared in clazz itself, so annotated fields
            // of a superclass are never filled.
            for (Field field : clazz.getDeclaredFields()) {
                DbFieldInfo info = field.getAnnotation(DbFieldInfo.class);
                if (info == null || !isBasicType(field.getType())) {
                    continue;
                }
                int index = cursor.getColumnIndex(info.columnName());
                // A column absent from the result, or NULL in this row, leaves the field at
                // whatever value the constructor gave it.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                if (!Modifier.isPublic(field.getModifiers())) field.setAccessible(true);
                // toValue parses the column's text; text that is not a valid number for the
                // field's type throws NumberFormatException out of query.
                field.set(entity, toValue(cursor.getString(index), field.getType()));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class：" + clazz.getSimpleName() + " could not be filled from a row", e);
        }
    }

    /**
     * Column values come back as text, the way DBModel stores them.
     */
    private static Object toValue(String value, Class<?> type) {
        // Callers pass only types accepted by isBasicType, so each branch below maps a primitive
        // and its wrapper to the same parse.
        if (value == null || type == String.class) {
            return value;
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(value);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(value);
        } else if (type == short.class || type == Short.class) {
            return Short.valueOf(value);
        } else if (type == byte.class || type == Byte.class) {
            return Byte.valueOf(value);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(value);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(value);
        } else if (type == boolean.class || type == Boolean.class) {
            // Gives true for "1" and for "true" in any letter case; "0", "false" and any other
            // text give false.
            return "1".equals(value) || Boolean.parseBoolean(value);
        } else {
            // Given the earlier branches, char and Character end here and take the first
            // character; an empty string throws StringIndexOutOfBoundsException.
            return value.charAt(0);
        }
    }
}
