/*
 * Holds the paging numbers of a paged reply, each read as an int from the JSON key of the same
 * name.
 */
package com.dalvovex.ir_sgh.Retrofit;

import com.google.gson.annotations.Expose;

public class Paginate {

    @Expose
    public int current_page;
    @Expose
    public int last_page;
    @Expose
    public int per_page;
    @Expose
    public int from;
    @Expose
    public int to;
    @Expose
    public int totall;

}
