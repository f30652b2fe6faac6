package com.miveren.qixin.module.interactive.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a menu command of an RXCommandPlugin; the method's name is the command's interactive name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RuixinMenuPluginAnnotation {
}
