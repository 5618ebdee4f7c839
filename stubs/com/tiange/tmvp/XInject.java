/*
 * Stand-in for the tmvp library (com.tiange.tmvp), which no registry serves: the annotation that
 * names an activity's or fragment's layout. base.BaseActivity and base.BaseFragment read it.
 */
package com.tiange.tmvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface XInject {
    int contentViewId();
}
