/*
 * Declares every event the app must handle from the watch, each as an abstract method with no
 * body, so an implementation has to supply them all. Classes such as BleConnectorSleepRead hold
 * one value as a (BleHandleCallback) -> Unit and, when invoked with a handler, call a single one
 * of these methods with it, so one event object can be applied to any number of handlers. Values
 * reach the handler as held: lists are neither copied nor filtered and may be empty.
 */
package com.dorsaren.smable3.component

import android.bluetooth.BluetoothDevice
import com.dorsaren.smable3.BleKey
import com.dorsaren.smable3.BleKeyFlag
import com.dorsaren.smable3.entity.BleActivity
import com.dorsaren.smable3.entity.BleAlarm
import com.dorsaren.smable3.entity.BleAppSportState
import com.dorsaren.smable3.entity.BleBloodOxygen
import com.dorsaren.smable3.entity.BleBloodPressure
import com.dorsaren.smable3.entity.BleCoachingIds
import com.dorsaren.smable3.entity.BleDeviceFile
import com.dorsaren.smable3.entity.BleDeviceInfo
import com.dorsaren.smable3.entity.BleDrinkWaterSettings
import com.dorsaren.smable3.entity.BleGSensorMotion
import com.dorsaren.smable3.entity.BleGSensorRaw
import com.dorsaren.smable3.entity.BleHeartRate
import com.dorsaren.smable3.entity.BleHrv
import com.dorsaren.smable3.entity.BleLanguagePackVersion
import com.dorsaren.smable3.entity.BleLocation
import com.dorsaren.smable3.entity.BleLocationGga
import com.dorsaren.smable3.entity.BleLogText
import com.dorsaren.smable3.entity.BleMatchRecord
import com.dorsaren.smable3.entity.BleNoDisturbSettings
import com.dorsaren.smable3.entity.BlePressure
import com.dorsaren.smable3.entity.BleRealtimeLog
import com.dorsaren.smable3.entity.BleSedentarinessSettings
import com.dorsaren.smable3.entity.BleSleep
import com.dorsaren.smable3.entity.BleSleepQuality
import com.dorsaren.smable3.entity.BleTemperature
import com.dorsaren.smable3.entity.BleWorkout
import com.dorsaren.smable3.entity.BleWorkout2
import com.dorsaren.smable3.entity.MusicCommand

/**
 * What the watch layer reports to the app: link and session state, replies to commands, data
 * read from the watch and what the wearer does on it. [BleConnector.notifyHandlers] calls it.
 */
interface BleHandleCallback {
    fun onDeviceConnected(device: BluetoothDevice)

    /**
     * BleConnectorIdentityCreateFailed and BleConnectorLoginFailed both call this with false and
     * no device info. BleConnectorIdentityCreated passes true with BleCache.mDeviceInfo, read when
     * it is invoked rather than when it is created, and that value is nullable.
     */
    fun onIdentityCreate(success: Boolean, deviceInfo: BleDeviceInfo? = null)

    fun onIdentityDelete(success: Boolean)

    /**
     * BleConnectorIdentityDeleteByDevice passes its isReply flag here as success.
     */
    fun onIdentityDeleteByDevice(success: Boolean)

    /**
     * BleConnectorSessionStarted only ever passes true.
     */
    fun onSessionStateChange(success: Boolean)

    fun onCommandReply(key: BleKey, blekeyflag: BleKeyFlag, success: Boolean)

    fun onOTA(success: Boolean)

    fun onReadMtkOtaMeta()

    fun onXModem(command: Byte)

    fun onReadPower(value: Int)

    fun onReadFirmwareVersion(value: String)

    fun onReadBleAddress(address: String)

    fun onReadSedentariness(sedentarinessSettings: BleSedentarinessSettings)

    fun onReadNoDisturb(noDisturbSettings: BleNoDisturbSettings)

    fun onNoDisturbUpdate(noDisturbSettings: BleNoDisturbSettings)

    fun onReadAlarm(alarms: List<BleAlarm>)

    fun onAlarmUpdate(bleAlarm: BleAlarm)

    fun onAlarmDelete(id: Int)

    fun onAlarmAdd(bleAlarm: BleAlarm)

    fun onReadCoachingIds(bleCoachingIds: BleCoachingIds)

    fun onFindPhone(find: Boolean)

    fun onReadUiPackVersion(version: String)

    fun onReadLanguagePackVersion(languagePackVersion: BleLanguagePackVersion)

    fun onReadSleepQuality(sleepQuality: BleSleepQuality)

    fun onRequestAgpsPrerequisite()

    fun onReceiveRealtimeLog(bleRealtimeLog: BleRealtimeLog)

    fun onReceiveLocationGga(bleLocationGga: BleLocationGga)

    fun onReceiveMusicCommand(musicCommand: MusicCommand)

    fun onSyncData(state: Int, bleKey: BleKey)

    fun onReadActivity(activities: List<BleActivity>)

    fun onReadHeartRate(heartRates: List<BleHeartRate>)

    /**
     * This is the single-record counterpart of onReadHeartRate and is fed by
     * BleConnectorHeartRateUpdate.
     */
    fun onUpdateHeartRate(heartRate: BleHeartRate)

    fun onReadBloodPressure(bloodPressures: List<BleBloodPressure>)

    /**
     * Records come here in the order they were read. BleSleep.analyseSleep sorts them by mTime and
     * reduces them to runs of deep, light and awake, and getSleepStatusDuration then adds up the
     * minutes spent in each state.
     */
    fun onReadSleep(sleeps: List<BleSleep>)

    fun onReadWorkout(workouts: List<BleWorkout>)

    fun onReadLocation(locations: List<BleLocation>)

    fun onReadTemperature(temperatures: List<BleTemperature>)

    fun onReadBloodOxygen(bloodOxygen: List<BleBloodOxygen>)

    fun onReadPressure(pressures: List<BlePressure>)

    fun onReadBleHrv(hrv: List<BleHrv>)

    fun onReadBleLogText(log: List<BleLogText>)

    fun onCameraStateChange(cameraState: Int)

    fun onCameraResponse(status: Boolean, cameraState: Int)

    fun onClassicBluetoothStateChange(state: Int)

    fun onStreamProgress(status: Boolean, errorCode: Int, total: Int, completed: Int)

    /**
     * The watch sends workoutState as START 1, ONGOING 2, PAUSE 3 or END 4 from WorkoutState.
     * WorkoutState.getState names the value and returns UNKNOWN(n) for any other number.
     */
    fun onRequestLocation(workoutState: Int)

    fun onDeviceRequestAGpsFile(ephemerisUrl: String?)

    fun onIncomingCallStatus(incomingStatus: Int)

    fun onUpdateAppSportState(bleAppSportState: BleAppSportState)

    fun onDeviceFileUpdate(bleDeviceFile: BleDeviceFile)

    fun onReadDeviceFile(bleDeviceFile: BleDeviceFile)

    /**
     * BleConnectorSleepRawRead hands over its own array, so every handler sees the same bytes, and
     * a change made by one handler is visible to the next.
     */
    fun onReadSleepRaw(sleepRawData: ByteArray)

    fun onFollowSystemLanguage(enable: Boolean)

    fun onReadWeatherRealTime(support: Boolean)

    fun onReceiveGSensorRaw(gSensorRaws: List<BleGSensorRaw>)

    fun onReceiveGSensorMotion(gSensorMotions: List<BleGSensorMotion>)

    fun onReadTemperatureUnit(temperatureValue: Int)

    fun onReadDateFormat(dateFormatValue: Int)

    fun onReadWatchFaceSwitch(watchFaceByte: Int)

    fun onUpdateWatchFaceSwitch(change: Boolean)

    fun onReadDrinkWater(drinkWaterSettings: BleDrinkWaterSettings?)

    /**
     * This method receives only BleWorkout2 records, while BleWorkout records go to onReadWorkout.
     */
    fun onReadWorkout2(workouts: List<BleWorkout2>)

    fun onCommandSendTimeout(key: BleKey, flag: BleKeyFlag)

    fun onReadMatchRecord(matchRecords: List<BleMatchRecord>)

    fun onAppSportDataResponse(success: Boolean)

    fun onVibrationUpdate(value: Int)

    fun onDeviceConnecting(connecting: Boolean)
}
