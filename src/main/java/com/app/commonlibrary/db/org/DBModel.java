/*
 * Parameter object for a small reflection-based SQLite ORM. It carries a table name, the where
 * clause used by update and delete, the clauses used by queries, and optionally an entity whose
 * annotated fields become ContentValues. The table name can be given directly or read from a
 * DbClassInfo annotation. It is resolved lazily and cached in tableName on the first getTableName
 * call. OrmSqliteHelper reads the clause fields directly and calls getTableName and
 * toContentValues for each operation.
 */
package com.app.commonlibrary.db.org;

import android.content.ContentValues;

import com.app.commonlibrary.db.DbClassInfo;
import com.app.commonlibrary.db.DbFieldInfo;
import com.app.commonlibrary.db.SqliteHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 描述: OrmSqlite模型基类
 */
public class DBModel {
    /**
     * 表名称，为空时从 {@link DbClassInfo} 注解中获取。
     */
    public String tableName;

    /**
     * 使用tableNameClass 替代表名称
     **/
    private Class<?> tableNameClass;


    /**
     * Where clause and its arguments, used only by update and delete; queries use selection and
     * selectionArgs instead.
     */
    public String whereClause;
    public String[] whereArgs;

    /**
     * Query clauses, passed to SqliteHelper in the order columns, selection, selectionArgs,
     * groupBy, having, orderBy, limit.
     */
    public String[] columns;
    public String selection;
    public String[] selectionArgs;
    public String groupBy;
    public String having;
    public String orderBy;
    public String limit;
    /**
     * Column names that toContentValues leaves out; each is compared exactly against a field's
     * DbFieldInfo columnName.
     */
    public String[] ingoreColums;

    /**
     * Source of the values written by insert, replace and update, and the fallback class for the
     * table annotation.
     */
    private Object contentValueEntity;
    public boolean distinct;

    /**
     * Each constructor sets only one source and leaves the others null; getTableName picks the
     * first one that is set.
     */
    public DBModel(String tableName) {
        if (tableName == null) {
            throw new IllegalArgumentException("Param: tableName could not be none");
        }
        this.tableName = tableName;
    }


    public DBModel(Class<?> tableNameClass) {
        if (tableNameClass == null) {
            throw new IllegalArgumentException("Param: tableNameClass could not be none");
        }
        this.tableNameClass = tableNameClass;
    }


    public DBModel(Object contentValueEntity) {
        if (contentValueEntity == null) {
            throw new IllegalArgumentException("Param: contentValueEntity could not be none");
        }
        this.contentValueEntity = contentValueEntity;
    }


    /**
     * Resolution order is the explicit name, then tableNameClass, then the entity's class, then
     * the runtime class of this model. For example, new DBModel(user), where User is annotated
     * with tableName "user", returns "user" and stores it in tableName, so later calls skip
     * reflection. Throws IllegalArgumentException when the chosen class has no DbClassInfo
     * annotation.
     */
    public String getTableName() {
        if (tableName == null) {
            Class<?> tableClass;
            if (tableNameClass != null) {
                tableClass = tableNameClass;
            } else if (contentValueEntity != null) {
                tableClass = contentValueEntity.getClass();
            } else {
                // Lets a DBModel subclass carry the DbClassInfo annotation itself.
                tableClass = this.getClass();
            }

            DbClassInfo classInfo = tableClass.getAnnotation(DbClassInfo.class);
            if (classInfo == null) {
                throw new IllegalArgumentException("Class：" + tableClass.getSimpleName() + " not found TABLENAME， please set [DbClassInfo] annotation 。");
            }
            tableName = classInfo.tableName();
        }
        return tableName;
    }

    public ContentValues toContentValues() {
        // Models built from a table name or class have no entity. For them, entity.getClass()
        // throws inside the try, and the catch returns an empty ContentValues.
        return object2ContentValues(contentValueEntity, ingoreColums);
    }

    /**
     * Reads only fields declared on the entity's own class (getDeclaredFields), skipping inherited
     * ones. A field is written only if it has DbFieldInfo and SqliteHelper.isBasicType accepts its
     * type.
     */
    public static ContentValues object2ContentValues(Object entity, String[] ingoreColums) {
        ContentValues contentValues = new ContentValues();

        try {
            Class<?> tableClass = entity.getClass();
            Field[] fields = tableClass.getDeclaredFields();
            fieldLoop:
            for (Field field : fields) {
                // Makes non-public fields readable by field.get.
                if (!Modifier.isPublic(field.getModifiers())) field.setAccessible(true);
                DbFieldInfo cInfo = field.getAnnotation(DbFieldInfo.class);
                if (cInfo != null) {
                    Class<?> type = field.getType();
                    boolean isBasic = SqliteHelper.isBasicType(type);

                    if (isBasic) {
                        Object value = field.get(entity);

                        // Null fields are left out of the ContentValues, and Boolean values are
                        // never written by this method.
                        if (value == null || value instanceof Boolean) {
                            continue;
                        }

                        // A match skips the rest of this field and continues with the next field
                        // through the fieldLoop label.
                        if (ingoreColums != null) {
                            for (String ingore : ingoreColums) {
                                if (cInfo.columnName().equals(ingore)) {
                                    continue fieldLoop;
                                }
                            }
                        }
                        // Every value is stored as its string form; an int field holding 5 becomes
                        // "5".
                        contentValues.put(cInfo.columnName(), field.get(entity).toString());
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure stops the loop and returns the columns gathered so far.
            e.printStackTrace();
            return contentValues;
        }
        return contentValues;
    }

}
