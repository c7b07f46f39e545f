/*
 * getConstants reads the model, manufacturer and OS release from android.os.Build, and getName
 * gives the name React Native registers the module under.
 */
package com.velvolia.freakingmath.modules;

import android.os.Build;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposed to JavaScript as "DeviceInfo": a few facts of the device, handed over as constants.
 */
public class DeviceInfo extends ReactContextBaseJavaModule {

  public DeviceInfo(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public Map<String, Object> getConstants() {
    // A new map is built on each call, so a caller that changes it does not change later results.
    Map<String, Object> constants = new HashMap<>();
    constants.put("model", Build.MODEL);
    constants.put("manufacturer", Build.MANUFACTURER);
    constants.put("systemVersion", Build.VERSION.RELEASE);
    return constants;
  }

  @Override
  public String getName() {
    return "DeviceInfo";
  }
}
