/*
 * Stand-in for xUtils' OnClick annotation (com.lidroid.xutils, not served): marks a method
 * (taking one View) that ViewUtils.inject sets as the click listener of the views of the given ids.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
