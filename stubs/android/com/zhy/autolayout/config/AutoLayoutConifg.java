/*
 * Stand-in for the AutoLayout configuration (com.zhy.autolayout.config.AutoLayoutConifg), which is
 * not served. The stand-in layouts (AutoLinearLayout) do not rescale from a design size, so they
 * always lay out at the device size; useDeviceSize() has nothing more to switch.
 */
package com.zhy.autolayout.config;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public void useDeviceSize() {
    }
}
