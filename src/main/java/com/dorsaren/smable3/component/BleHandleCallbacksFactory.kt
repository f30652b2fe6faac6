/*
 * Returns a new, empty CopyOnWriteArrayList of BleHandleCallback on each call, so callers never
 * share a list.
 */
package com.dorsaren.smable3.component

import java.util.concurrent.CopyOnWriteArrayList

internal object BleHandleCallbacksFactory : (() -> CopyOnWriteArrayList<BleHandleCallback>) {

    override fun invoke(): CopyOnWriteArrayList<BleHandleCallback> {
        return CopyOnWriteArrayList<BleHandleCallback>()
    }

}
