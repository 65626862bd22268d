/*
 * Lists the extra keys a jump action needs.
 */
package com.os.auction.push;

/**
 * 添加了此注解的属性代表跳转时必须携带的参数
 */
public @interface ExtraData {

    String[] value() default {""};

}
