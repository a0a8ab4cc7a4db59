package ch.solvirix.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client and the ApiInterface built on it. The base URL is ApiConstants.API_PATH
 * unless the system property "shop.api.path" names another one (runs and tests point it at the
 * shop stand-in). Callbacks run on the main thread.
 */
public class ApiService {

    private static ApiService instance;

    static Retrofit retrofit;
    public static ApiInterface apiInterface;

    static {
        build();
    }

    public static ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    /**
     * Rebuilds the client, e.g. after a store was selected or the base URL setting changed.
     */
    public void reset() {
        build();
    }

    private static void build() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(ApiConstants.API_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(ApiConstants.API_READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("shop.api.path", ApiConstants.API_PATH))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        apiInterface = retrofit.create(ApiInterface.class);
    }
}
