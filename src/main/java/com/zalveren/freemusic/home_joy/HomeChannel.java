package com.zalveren.freemusic.home_joy;

import android.os.Parcel;
import android.os.Parcelable;

    public class HomeChannel implements Parcelable {

        String title;
        String subtitle;
        String channelId;
        String iconUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public HomeChannel() {
        }

        protected HomeChannel(Parcel in) {
            title = in.readString();
            subtitle = in.readString();
            channelId = in.readString();
            iconUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int i) {
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeString(channelId);
            dest.writeString(iconUrl);
        }

        public static final Parcelable.Creator<HomeChannel> CREATOR = new Parcelable.Creator<HomeChannel>() {
            @Override
            public HomeChannel createFromParcel(Parcel in) {
                return new HomeChannel(in);
            }

            @Override
            public HomeChannel[] newArray(int size) {
                return new HomeChannel[size];
            }
        };
    }
