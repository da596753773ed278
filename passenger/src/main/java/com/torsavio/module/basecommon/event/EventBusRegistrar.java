/*
 * Registers an object with the default greenrobot EventBus only when one of its public methods
 * carries @Subscribe, unless its class is marked EventBusIgnore with custom true.
 */
package com.torsavio.module.basecommon.event;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventBusRegistrar {

    public static void register(Object object) {
        if (object == null) {
            return;
        }
        final Class<?> cls = object.getClass();
        EventBusIgnore ignoreAnno = cls.getAnnotation(EventBusIgnore.class);
        // 忽略自身在订阅 只处理没有自定义的
        if (ignoreAnno != null && ignoreAnno.custom()) {
            return;
        }
        // getMethods lists public methods, inherited ones included, so a @Subscribe method that is
        // not public does not trigger registration.
        Method[] methods = object.getClass().getMethods();
        for (Method method : methods) { // 检查订阅的方法，当有订阅的方法就订阅
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            // The isRegistered check keeps repeated calls for the same object from registering it
            // twice, and the loop stops after the first match.
            if (subscribe != null && !EventBus.getDefault().isRegistered(object)) {
                EventBus.getDefault().register(object);
                return;
            }
        }
    }
}
