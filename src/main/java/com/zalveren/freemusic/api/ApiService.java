/*
 * Declares the Retrofit endpoints as GET requests. The {type} path segment names the resource
 * relative to the base URL, and the @QueryMap entries, usually built by ApiParams, become query
 * parameters. Each method returns an RxJava Observable that emits the response body parsed into
 * its module class.
 */
package com.zalveren.freemusic.api;

import com.zalveren.freemusic.module.ChannelPlaylistModule;
import com.zalveren.freemusic.module.PlaylistItemModule;
import com.zalveren.freemusic.module.SearchChannelModule;
import com.zalveren.freemusic.module.VideoModule;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * @param type example: videos
     */
    @GET("{type}")
    Observable<VideoModule> getVideos(@Path("type") String type, @QueryMap Map<String, String> params);

    @GET("{type}")
    Observable<PlaylistItemModule> getPlaylistItems(@Path("type") String type, @QueryMap Map<String, String> params);

    /**
     * The response is parsed into SearchChannelModule, which ResponseMapper.toHomeChannels turns
     * into HomeChannel objects.
     */
    @GET("{type}")
    Observable<SearchChannelModule> searchChannels(@Path("type") String type, @QueryMap Map<String, String> params);

    @GET("{type}")
    Observable<ChannelPlaylistModule> getChannelPlaylists(@Path("type") String type, @QueryMap Map<String, String> params);


}
