/*
 * Declares a runtime-retained injection qualifier whose optional string value separates bindings
 * of the same type.
 */
package com.elnovik.eduol.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
  * @describe：适配器注解
  */

@Qualifier//标记注解
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AdapterType {
    String value() default "";
}
