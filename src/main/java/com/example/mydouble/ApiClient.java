/*
 * Lazily builds one shared OkHttpClient, Retrofit instance and Coil ImageLoader, creating each on
 * its first request and reusing it after that. Retrofit and the image loader are both given the
 * same OkHttpClient, so their requests pass through one interceptor that sets an Authorization
 * bearer header from Session. All three getters are static synchronized methods on the class, so
 * concurrent first calls still build each object only once.
 */
package com.example.mydouble;

import android.content.Context;

import coil.ImageLoader;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

// 单例管理 OkHttpClient / Retrofit / Coil ImageLoader
public final class ApiClient {

    private static volatile OkHttpClient httpClient;
    private static volatile Retrofit retrofit;
    private static volatile ImageLoader imageLoader;

    private ApiClient() {
    }

    public static synchronized OkHttpClient httpClient(Context context) {
        if (httpClient == null) {
            Context app = context.getApplicationContext();
            // Session.getToken is called for each request, not once when the client is built, so
            // every request carries whatever token it returns at that moment. The lambda captures
            // the application context, not the caller's context.
            Interceptor authInterceptor = chain -> {
                Request original = chain.request();
                Request req = original.newBuilder()
                        .header("Authorization", "Bearer " + Session.getToken(app))
                        .build();
                return chain.proceed(req);
            };
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(authInterceptor)
                    .build();
        }
        return httpClient;
    }

    public static synchronized Retrofit getClient(Context context) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_base_url))
                    .client(httpClient(context))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static synchronized ImageLoader imageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader.Builder(context.getApplicationContext())
                    .okHttpClient(httpClient(context))
                    .crossfade(true)
                    .build();
        }
        return imageLoader;
    }
}
