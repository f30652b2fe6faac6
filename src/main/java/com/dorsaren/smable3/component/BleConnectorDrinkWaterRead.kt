/*
 * Carries drink water settings and passes that same object to a callback's read handler when
 * invoked.
 */
package com.dorsaren.smable3.component

import com.dorsaren.smable3.entity.BleDrinkWaterSettings

internal class BleConnectorDrinkWaterRead(
    private val drinkWater: BleDrinkWaterSettings,
) : (BleHandleCallback) -> Unit {
    override fun invoke(
        it: BleHandleCallback,
    ) {
        it.onReadDrinkWater(drinkWater)
    }
}
