/*
 * Holds one int icon value, set in the constructor and only read afterwards.
 */
package com.dalvovex.ir_sgh.model;

public class MenuIcon {
    private int icon;

    public MenuIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}
