/*
 * Stateless singleton that calls onReadMtkOtaMeta; the metadata itself sits in BleCache.
 */
package com.dorsaren.smable3.component

internal object HandleReadMtkOtaMeta : (BleHandleCallback) -> Unit {

    override fun invoke(callback: BleHandleCallback) = callback.onReadMtkOtaMeta()

}
