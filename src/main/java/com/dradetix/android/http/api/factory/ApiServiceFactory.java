/*
 * Hands out one cached instance per class: a Retrofit service for an interface, or a plain object
 * built with the no-arg constructor otherwise. All services share one Retrofit, built on first
 * use, with 15 s read and write timeouts, a token header read from preferences and a call adapter
 * that subscribes on io and observes on the main thread. create is synchronized, and that lock
 * also guards the Retrofit field, since retrofit() is reached only from create.
 */
package com.dradetix.android.http.api.factory;

import android.text.TextUtils;

import com.dradetix.baseproject.base.BaseApplication;
import com.dradetix.baseproject.utils.PreferenceHelper;
import com.suoai.collecting.audiohelper.R;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** An interface -> its Retrofit service (header {@code token}); a class -> one shared no-arg instance. */
public final class ApiServiceFactory {

    /**
     * Guarded by create's lock; entries are never removed, so each class maps to one object for
     * the life of the process.
     */
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();
    /**
     * Built on the first request for an interface and reused for every later one.
     */
    private static Retrofit retrofit;

    private ApiServiceFactory() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T create(Class<T> clazz) {
        // A second create for the same class returns the cached object, e.g. two calls for
        // DeviceService give the same proxy.
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                // A class needs an accessible no-arg constructor; any reflective failure leaves
                // nothing cached.
                instance = clazz.isInterface() ? retrofit().create(clazz) : clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // Checked reflection errors are rethrown unchecked, so callers need no try block.
                throw new IllegalArgumentException(e);
            }
            INSTANCES.put(clazz, instance);
        }
        return (T) instance;
    }

    private static Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseApplication.getInstance().getString(R.string.api_base_url))
                    .client(new OkHttpClient.Builder()
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .addInterceptor(chain -> {
                                // The token is read on every request, so one saved after login
                                // applies to the next call without rebuilding Retrofit; an empty
                                // token sends no header.
                                String token = PreferenceHelper.getInstance().getString("sp_user_token");
                                return chain.proceed(TextUtils.isEmpty(token) ? chain.request()
                                        : chain.request().newBuilder().header("token", token).build());
                            }).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new MainThreadFactory())
                    .build();
        }
        return retrofit;
    }

    /** RxJava2CallAdapterFactory's Observables, run on io and delivered on the main thread. */
    private static final class MainThreadFactory extends CallAdapter.Factory {

        /**
         * Does the actual call-to-Observable conversion; this factory only adds the schedulers.
         */
        private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.create();

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Asks RxJava2's factory for an adapter for this return type, and treats its result as
            // an Observable, as ApiService declares.
            CallAdapter<Object, Observable<?>> adapter = (CallAdapter<Object, Observable<?>>) rx.get(type, annotations, retrofit);
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // The threading is fixed here, so callers subscribe without choosing
                    // schedulers and receive results on the main thread.
                    return adapter.adapt(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }
}
