/*
 * Holds four text fields of a channel entry and can be written into and rebuilt from an Android
 * Parcel, for example inside an Intent or Bundle. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.zalveren.freemusic.home_joy;

import android.os.Parcel;
import android.os.Parcelable;

    public class HomeChannel implements Parcelable {

        String title;
        String thumbnailUrl;
        String channelId;
        String channelTitle;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public void setChannelTitle(String channelTitle) {
            this.channelTitle = channelTitle;
        }

        /**
         * Declared explicitly, because adding the Parcel constructor removes the implicit default
         * constructor.
         */
        public HomeChannel() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. All four are strings,
         * so swapping the order on one side would mix up fields without any error.
         */
        protected HomeChannel(Parcel in) {
            title = in.readString();
            thumbnailUrl = in.readString();
            channelId = in.readString();
            channelTitle = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(thumbnailUrl);
            dest.writeString(channelId);
            dest.writeString(channelTitle);
        }

        /**
         * Android finds this field by name to rebuild instances, so it must stay public static
         * final and be named CREATOR.
         */
        public static final Parcelable.Creator<HomeChannel> CREATOR = new Parcelable.Creator<HomeChannel>() {
            @Override
            public HomeChannel createFromParcel(Parcel in) {
                return new HomeChannel(in);
            }

            @Override
            public HomeChannel[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new HomeChannel[size];
            }
        };
    }
