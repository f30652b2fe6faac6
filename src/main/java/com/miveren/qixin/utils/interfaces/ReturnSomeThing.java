package com.miveren.qixin.utils.interfaces;

/** Work that gives back a value. */
public interface ReturnSomeThing<T> {
    T returnSomeThing();
}
