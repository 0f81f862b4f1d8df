package com.dalvovex.ir_sgh.model;

/**
 * One drawer menu entry: an icon resource and the title shown under it.
 */
public class DrawerModel {
    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
