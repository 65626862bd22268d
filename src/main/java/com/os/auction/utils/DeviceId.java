/*
 * Gives callers the device identifier by delegating to AppContext.getDeviceIMEI(); it keeps no
 * state of its own.
 */
package com.os.auction.utils;

import com.os.soft.rad.context.AppContext;

/**
 * 设备标识，见 {@link AppContext#getDeviceIMEI()}
 */
public class DeviceId {

    private DeviceId() {
    }

    public static String getDeviceId() {
        return AppContext.getDeviceIMEI();
    }
}
