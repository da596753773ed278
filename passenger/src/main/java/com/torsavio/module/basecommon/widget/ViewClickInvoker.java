/*
 * AroundClosure whose run ignores its arguments and calls TitleBarLayout.handleBackClick with the
 * state array given at construction: bar, clicked view, join point.
 */
package com.torsavio.module.basecommon.widget;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ViewClickInvoker extends AroundClosure {

    public ViewClickInvoker(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] arguments) {
        Object[] state = this.state;
        TitleBarLayout.handleBackClick((TitleBarLayout) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
