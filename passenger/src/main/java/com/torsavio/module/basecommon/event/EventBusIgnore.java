/*
 * Runtime-visible type annotation read by EventBusRegistrar.register: a class carrying it with
 * custom true, the default, is never registered with the default EventBus.
 */
package com.torsavio.module.basecommon.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解
 * 改注解为了eventbus注册的, custom的话 表示自己管理
 * {@link EventBusRegistrar#register(Object)}检查是不是需要eventbus注册。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusIgnore {
    boolean custom() default true; // 是否自定义 自定义，默认注解了就表示不需要注册  非自定义按照正常逻辑处理
}
