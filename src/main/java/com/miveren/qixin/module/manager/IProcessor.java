package com.miveren.qixin.module.manager;

/** Hears the changes of an opened conversation: what changed and the message that told of it. */
public interface IProcessor<K, V> {

    void onNotify(K change, V message);
}
