package com.dalvovex.ir_sgh.widget;

/**
 * One shared instance for the widget's fetch tasks, and a counter that the provider resets when
 * a widget is removed.
 */
public class SingleTon {
    public static int counters = 0;
    private static SingleTon savedInstance;

    public static SingleTon getSavedInstance() {
        if (savedInstance == null) {
            savedInstance = new SingleTon();
        }
        return savedInstance;
    }
}
