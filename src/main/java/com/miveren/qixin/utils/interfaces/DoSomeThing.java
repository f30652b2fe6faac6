package com.miveren.qixin.utils.interfaces;

/** Work done with one item. */
public interface DoSomeThing<T> {
    void doWith(T t) throws Exception;
}
