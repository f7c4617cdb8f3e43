/*
 * Declares a field annotation that carries a required name and an optional description, which
 * defaults to empty. The annotation is retained at runtime so that reflection can read it.
 */
package com.app.commonlibrary.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public  @interface JsonColunm {
    public String name();
    public String description() default "";
}
