/*
 * Lazily creates one shared instance holding a single OkHttpClient, and wraps each request in an
 * Observable. The Observable builds the URL from the base-url resource, runs the call
 * synchronously and parses the JSON body with Gson. Nothing runs until the Observable is
 * subscribed, on whatever scheduler the subscriber chooses.
 */
package com.dorsaren.commonsdk.data.syncdata;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.BoCommonOptions;
import com.dorsaren.commonsdk.entities.BaseResponseEntity;
import com.dorsaren.commonsdk.entities.TopicEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The module's server calls, against the address in the boh_api_base_url setting.
 */
public class SyncDataStore {
    private static SyncDataStore sInstance;
    private final OkHttpClient mClient = new OkHttpClient();

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized SyncDataStore getInstance() {
        if (sInstance == null) {
            sInstance = new SyncDataStore();
        }
        return sInstance;
    }

    /** One page of topics of a type. */
    public Observable<BaseResponseEntity<TopicEntity>> getTopic(String pageNum, String pageSize, String type) {
        return Observable.fromCallable(() -> {
            String base = BoCommonOptions.getInstance().getApplication().getString(R.string.boh_api_base_url);
            // HttpUrl.get throws IllegalArgumentException for a base that is not an http or https
            // URL; fromCallable passes the error to the subscriber. addQueryParameter encodes the
            // values.
            HttpUrl url = HttpUrl.get(base).newBuilder().addPathSegments("health/topic")
                    .addQueryParameter("pageNum", pageNum).addQueryParameter("pageSize", pageSize)
                    .addQueryParameter("type", type).build();
            // execute blocks the subscribing thread; try-with-resources closes the response and
            // its body.
            try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
                // The anonymous TypeToken keeps the generic type, so Gson fills TopicEntity inside
                // the envelope.
                return new Gson().fromJson(response.body().string(),
                        new TypeToken<BaseResponseEntity<TopicEntity>>() { }.getType());
            }
        });
    }
}
