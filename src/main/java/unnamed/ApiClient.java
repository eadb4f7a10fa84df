/*
 * Singleton that builds Retrofit services and runs HTTP calls. Its shared settings are an
 * ApiConfig plus optional hooks. createService builds a new OkHttp client and Retrofit instance on
 * every call. The base URL comes from the service interface's static BASE_URL field, or else from
 * config.baseUrl. The hooks are copied into the client when it is built, so setters must run
 * before the service is created. downloadFile uses a separate client that reports progress, and
 * subscribeAsync runs an Observable on io threads and delivers its results on the Android main
 * thread.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

    /**
     * Shared by every caller through getInstance, so config and hooks set here apply process-wide.
     */
    public static ApiClient instance = new ApiClient();
    public ApiConfig config = new ApiConfig();
    public BaseInterceptor.Listener interceptor;
    public ResponseConverterFactory.Handler converterFactory;
    public HeaderProvider headerProvider;

    public static ApiClient getInstance() {
        return instance;
    }

    public ApiConfig getConfig() {
        return config;
    }

    /**
     * Returns this so the setters can be chained; createOkHttpClient hands this whole client to
     * ClientInterceptor.
     */
    public ApiClient setHeaderProvider(HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
        return this;
    }

    /**
     * Only read when createOkHttpClient runs, so changing it later does not affect services
     * already created.
     */
    public ApiClient setInterceptor(BaseInterceptor.Listener interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Copied into a new ResponseConverterFactory per createService call; services created earlier
     * keep the old handler.
     */
    public ApiClient setConverterFactory(ResponseConverterFactory.Handler converterFactory) {
        this.converterFactory = converterFactory;
        return this;
    }

    public <T> T createService(Class<T> serviceClass) {
        String baseUrl;
        try {
            // Reads the interface's public static BASE_URL by reflection. A missing, inaccessible
            // or non-String field becomes null, which falls back to config.
            baseUrl = (String) serviceClass.getField("BASE_URL").get(serviceClass);
        } catch (Exception e) {
            baseUrl = null;
        }
        // Example: an interface without BASE_URL and config.baseUrl set uses the config value;
        // with both empty the next check throws a RuntimeException.
        if (CommonUtils.isEmpty(baseUrl)) {
            baseUrl = config.baseUrl;
        }
        if (CommonUtils.isEmpty(baseUrl)) {
            throw new RuntimeException("必须设置BASE_URL");
        }
        Log.i("ApiClient", baseUrl);
        // A new factory per service, carrying whatever handler is set at this moment.
        ResponseConverterFactory responseConverterFactory = new ResponseConverterFactory();
        responseConverterFactory.handler = converterFactory;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(responseConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createOkHttpClient())
                .build();
        return retrofit.create(serviceClass);
    }

    private OkHttpClient createOkHttpClient() {
        // config.timeout is applied in seconds to both connect and read.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.timeout, TimeUnit.SECONDS)
                .readTimeout(config.timeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .hostnameVerifier(OkHostnameVerifier.INSTANCE);
        // Added before the logging interceptor, so OkHttp runs it first and the log shows the
        // request after its changes.
        BaseInterceptor clientInterceptor = new ClientInterceptor(this);
        clientInterceptor.listener = interceptor;
        builder.addInterceptor(clientInterceptor);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // When logBody is false the interceptor stays in the chain but its level is NONE, so it
        // logs nothing.
        loggingInterceptor.setLevel(config.logBody ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }


    /**
     * Ignores config and ClientInterceptor; only the progress interceptor and a fixed 15-second
     * read timeout apply.
     */
    private OkHttpClient createDownloadOkHttpClient(DownloadCallback callback) {
        DownloadProgressInterceptor listener = new DownloadProgressInterceptor(callback);
        return new OkHttpClient.Builder().addInterceptor(listener).retryOnConnectionFailure(true).readTimeout(15, TimeUnit.SECONDS).build();
    }

    public void downloadFile(String baseUrl, String relativeUrl, File file, DownloadCallback callback) {
        OkHttpClient mOkHttpClient = createDownloadOkHttpClient(callback);
        // Uses the caller's baseUrl, not config.baseUrl, and adds no converter factory.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        DownloadService httpService = retrofit.create(DownloadService.class);
        // Subscribes, observes and unsubscribes on io threads, so DownloadObserver and the
        // callback never run on the main thread; the method returns at once.
        httpService.download(relativeUrl).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new DownloadObserver(file, callback));
    }


    public interface HeaderProvider {

        Map<String, String> getHeaders();
    }

    /**
     * Subscribes on an io thread and delivers onNext, onError and onComplete to the observer on
     * the Android main thread.
     */
    public static <T> void subscribeAsync(Observable<T> observable, Observer<T> subscriber) {
        Observable<T> scheduled = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        if (mainThread == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Pass the main-thread scheduler through the installed hook, if any
        Function handler = CommonUtils.onMainThreadHandler;
        if (handler != null) {
            CommonUtils.apply(handler, mainThread);
        }
        // observeOn uses the plain main-thread scheduler, so UI code in the observer can touch
        // views.
        scheduled.observeOn(mainThread)
                .subscribe(subscriber);
    }
}
