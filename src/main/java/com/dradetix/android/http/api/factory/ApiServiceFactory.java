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
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one place services come from. An interface gives its Retrofit service on the backend named by
 * R.string.api_base_url (each call carries the header {@code token}); a class gives one shared
 * instance made by its no-arg constructor (the presenters).
 */
public final class ApiServiceFactory {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private ApiServiceFactory() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T create(Class<T> clazz) {
        if (clazz.isInterface()) {
            String baseUrl = BaseApplication.getInstance().getString(R.string.api_base_url);
            if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
                retrofit = buildRetrofit(baseUrl);
                retrofitBaseUrl = baseUrl;
                INSTANCES.clear();
            }
        }
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            if (clazz.isInterface()) {
                instance = retrofit.create(clazz);
            } else {
                try {
                    instance = clazz.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("No no-arg constructor in " + clazz.getName(), e);
                }
            }
            INSTANCES.put(clazz, instance);
        }
        return (T) instance;
    }

    private static Retrofit buildRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    String token = PreferenceHelper.getInstance().getString("sp_user_token");
                    Request request = chain.request();
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                .build();
    }

    /** RxJava2CallAdapterFactory whose Observables run on io and deliver on the main thread. */
    private static final class MainThreadCallAdapterFactory extends CallAdapter.Factory {

        private final RxJava2CallAdapterFactory delegate = RxJava2CallAdapterFactory.create();

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) delegate.get(returnType, annotations, retrofit);
            if (adapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    Object result = adapter.adapt(call);
                    if (result instanceof Observable) {
                        return ((Observable<?>) result)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                    return result;
                }
            };
        }
    }
}
