/*
 * Stand-in for the Nokia UI API's DeviceControl, which no registry serves. The phone's vibrator and
 * lights are a device that is not here, so every call does nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    public static void startVibra(int strength, long duration) {
    }

    public static void stopVibra() {
    }

    public static void flashLights(long duration) {
    }

    public static void setLights(int light, int level) {
    }
}
