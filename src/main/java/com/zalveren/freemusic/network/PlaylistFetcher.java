package com.zalveren.freemusic.network;

import com.zalveren.freemusic.app_joy.AppContext;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PlaylistFetcher {
    // replaces the server's caching headers so responses are cached for 12 hours
    public static Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request())
                    .newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control","public, max-age="+60*60*12)
                    .build();
        }
    };

    // The one client, and so the one Cache, over the "playlist_cache" directory.
    private static OkHttpClient client;

    public static synchronized void fetch(String url,Callback callback){
        // The first call builds the Cache and client; later calls share them. The cache limit is
        // 100*1024*1024 = 104857600 bytes.
        if (client == null) {
            final File cacheDirectory = new File(AppContext.getInstance().getCacheDir(), "playlist_cache");
            final int cacheSize = 100 * 1024 * 1024; // 100mb cache size
            Cache cache = new Cache(cacheDirectory, cacheSize);
            client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(cacheInterceptor)
                    .cache(cache)
                    .build();
        }
        // The YouTube client headers are sent along with the URL.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Connection", "Keep-Alive")
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0")
                .addHeader("X-YouTube-Client-Name","1")
                .addHeader("X-YouTube-Client-Version","2.20200214.04.00")
                .build();
        // enqueue returns at once. The callback runs later on an OkHttp worker thread, not the
        // main thread.
        client.newCall(request).enqueue(callback);
    }
}
