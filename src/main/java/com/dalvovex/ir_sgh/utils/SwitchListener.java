package com.dalvovex.ir_sgh.utils;

/**
 * Receives the new state after each Switch.setChecked call, including calls that set the same
 * state again.
 */
public interface SwitchListener {
    void OnSwitchChanged(boolean isChecked);
}
