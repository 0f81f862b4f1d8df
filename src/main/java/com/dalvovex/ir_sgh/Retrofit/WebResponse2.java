/*
 * Same envelope as WebResponse, except that Data is a list of T elements.
 */
package com.dalvovex.ir_sgh.Retrofit;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class WebResponse2<T> {
    @Expose
    public int StatusCode;
    @Expose
    public String StatusMessage;
    @Expose
    public ArrayList<T> Data;
    @Expose
    public String ErrorMessage;

    /**
     * Returns the status code unchanged.
     */
    public int isSuccess() {
        return StatusCode;
    }
}
