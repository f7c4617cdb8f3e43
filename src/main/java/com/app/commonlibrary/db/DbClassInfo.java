/*
 * Marks a model class with the name of its table; the annotation is kept at runtime, so the name
 * can be read from the class by reflection.
 */
package com.app.commonlibrary.db;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注模型类对应的表名，运行时由 DBModel 读取。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface DbClassInfo {
    public String tableName();
}
