/*
 * Common envelope of server replies: a status code, messages, and a payload whose type T is chosen
 * per call.
 */
package com.dalvovex.ir_sgh.Retrofit;

import com.google.gson.annotations.Expose;

public class WebResponse<T> {

    @Expose
    public int StatusCode;
    @Expose
    public String StatusMessage;
    @Expose
    public T Data;
    @Expose
    public String ErrorMessage;

    /**
     * Returns the raw status code, not a boolean.
     */
    public int isSuccess() {
        return StatusCode;
    }
}
