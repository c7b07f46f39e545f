/*
 * Registers this app's native modules with React Native. It adds no view managers, and creates a
 * new GameCenter and a new DeviceInfo module, in that order, for each context passed in.
 */
package com.velvolia.freakingmath.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class NativePackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext ctx) {
        return new ArrayList<>();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext ctx) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new GameCenter(ctx));
        modules.add(new DeviceInfo(ctx));
        return modules;
    }
}
