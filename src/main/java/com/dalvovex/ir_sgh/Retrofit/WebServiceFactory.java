/*
 * Builds WebService clients that all use the same base URL and the configured Gson from
 * GsonFactory. Two clients are cached in static fields. getInstance(Context) adds Device-Token and
 * App-Secret headers to every request, and getInstance2 adds only App-Secret. Each is built on its
 * first call and keeps the Context given then, so later calls ignore their argument.
 * getInstance(int) builds a new client on each call, with no interceptor.
 */
package com.dalvovex.ir_sgh.Retrofit;

import android.content.Context;
import android.util.Log;

import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class WebServiceFactory {

    public static WebService webService;
    public static WebService webServiceSingleHeader;

    static Context contextSingleHeader;
    static Context context;

    /**
     * Runs on every request, so the device token is read through the saved context when each
     * request is sent, not once at build time.
     */
    static RequestInterceptor requestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Device-Token",
                    Utils.getDeviceToken(context)
            );
            request.addHeader("App-Secret", Contract.APP_SECRET);
        }
    };


    static RequestInterceptor requestInterceptorSingleHeader = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("App-Secret", Contract.APP_SECRET);
        }
    };



    public static WebService getInstance(Context context) {
        if (webService == null) {
            WebServiceFactory.context = context;
            //Generate HTTP Client
            OkHttpClient client = new OkHttpClient();
            // A read may wait up to 20 seconds and a connect up to 21 seconds before the call
            // fails.
            client.setReadTimeout(20, TimeUnit.SECONDS);
            client.setConnectTimeout(21, TimeUnit.SECONDS);

            // BASIC keeps the secret request headers out of the log
            RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(Contract.ServerConstants.BASE_URL)

                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setClient(new OkClient(client))
                    .setLog(new RestAdapter.Log() {
                        @Override
                        public void log(String message) {
                            // Prefixing the empty string turns a null message into the text "null"
                            // before it reaches Log.w.
                            Log.w("retro", "" + message);
                        }
                    })
                    .setConverter(new GsonConverter(GsonFactory.getConfiguredGson()))
                    .setRequestInterceptor(requestInterceptor);
            RestAdapter adapter = builder.build();
            webService = adapter.create(WebService.class);
        }
        return webService;
    }



    /**
     * Built the same way as getInstance(Context), but with the interceptor that adds only
     * App-Secret. Its own cache field keeps it separate from the other client.
     */
    public static WebService getInstance2(Context context) {
        if (webServiceSingleHeader == null) {
            WebServiceFactory.contextSingleHeader = context;
            //Generate HTTP Client
            OkHttpClient client = new OkHttpClient();
            client.setReadTimeout(20, TimeUnit.SECONDS);
            client.setConnectTimeout(21, TimeUnit.SECONDS);

            // BASIC keeps the secret request header out of the log
            RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(Contract.ServerConstants.BASE_URL)

                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setClient(new OkClient(client))
                    .setLog(new RestAdapter.Log() {
                        @Override
                        public void log(String message) {
                            Log.w("retro", "" + message);
                        }
                    })
                    .setConverter(new GsonConverter(GsonFactory.getConfiguredGson()))
                    .setRequestInterceptor(requestInterceptorSingleHeader);
            RestAdapter adapter = builder.build();
            webServiceSingleHeader = adapter.create(WebService.class);
        }
        return webServiceSingleHeader;
    }

    /**
     * Not cached. The connect timeout is one second longer than the read timeout, so 30 gives a 30
     * s read and a 31 s connect.
     */
    public static WebService getInstance(int timeOut) {
        //Generate HTTP Client
        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(timeOut, TimeUnit.SECONDS);
        client.setConnectTimeout(timeOut + 1, TimeUnit.SECONDS);

        // The FULL level logs the headers and bodies of each request and response. With no
        // interceptor set, neither custom header is added.
        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(Contract.ServerConstants.BASE_URL)

                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setClient(new OkClient(client))
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        Log.w("retro", "" + message);
                    }
                })
                .setConverter(new GsonConverter(GsonFactory.getConfiguredGson()));

        RestAdapter adapter = builder.build();
        return adapter.create(WebService.class);
    }
}
