/*
 * Singleton function object that tells each callback it is given to request the AGPS prerequisite.
 */
package com.dorsaren.smable3.component

internal object BleConnectorAgpsPrerequisite : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onRequestAgpsPrerequisite()
    }
}
