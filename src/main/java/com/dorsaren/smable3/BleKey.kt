package com.dorsaren.smable3

/**
 * The commands of the watch protocol. [mKey] is the 16-bit code sent in each packet's header:
 * the high byte groups the commands (1 link, 2 settings, 3 pushes, 4 data, 5 control).
 */
enum class BleKey(val mKey: Int) {
    IDENTITY(0x0101),
    POWER(0x0102),
    FIRMWARE_VERSION(0x0103),

    TIME(0x0201),
    TIME_ZONE(0x0202),
    HOUR_SYSTEM(0x0203),
    LANGUAGE(0x0204),
    USER_PROFILE(0x0205),
    STEP_GOAL(0x0206),
    BACK_LIGHT(0x0207),
    SEDENTARINESS(0x0208),
    NO_DISTURB_RANGE(0x0209),
    VIBRATION(0x020A),
    GESTURE_WAKE(0x020B),
    HR_MONITORING(0x020C),
    ANTI_LOST(0x020D),
    ALARM(0x020E),
    GIRL_CARE(0x020F),
    SCHEDULE(0x0210),

    NOTIFICATION(0x0301),
    WEATHER_REALTIME(0x0302),
    WEATHER_FORECAST(0x0303),
    WATCH_FACE(0x0304),
    CONTACT(0x0305),

    DATA_ALL(0x0400),
    ACTIVITY(0x0401),
    HEART_RATE(0x0402),
    BLOOD_PRESSURE(0x0403),
    SLEEP(0x0404),
    WORKOUT(0x0405),
    LOCATION(0x0406),
    TEMPERATURE(0x0407),
    BLOOD_OXYGEN(0x0408),
    HRV(0x0409),
    PRESSURE(0x040A),

    CAMERA(0x0501),
    REQUEST_LOCATION(0x0502),
    FIND_PHONE(0x0503),
    MUSIC_CONTROL(0x0504),
    REAL_TIME_HEART_RATE(0x0505),
    NONE(0xFFFF);

    companion object {
        /** The data keys a [DATA_ALL] read goes through, in order. */
        val DATA_KEYS = listOf(
            ACTIVITY, HEART_RATE, BLOOD_PRESSURE, SLEEP, WORKOUT,
            LOCATION, TEMPERATURE, BLOOD_OXYGEN, HRV, PRESSURE,
        )

        fun of(key: Int) = values().firstOrNull { it.mKey == key } ?: NONE
    }
}
