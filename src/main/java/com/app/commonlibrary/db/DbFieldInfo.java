/*
 * Marks a field with its column name. SqliteHelper fills an annotated field only when its type is
 * basic and the row has a non-NULL column of that name.
 */
package com.app.commonlibrary.db;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注字段对应的列名，写入（DBModel）和读出（SqliteHelper.query）都按它匹配。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DbFieldInfo {
    public String columnName();
}
