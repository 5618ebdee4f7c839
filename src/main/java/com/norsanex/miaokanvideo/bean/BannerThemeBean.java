/*
 * Carries a topic list reply and makes each topic Parcelable so it can be passed to another screen
 * in an Intent. Parceling writes and reads the six fields in one fixed order, and both sides must
 * keep that order in step.
 */
package com.norsanex.miaokanvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Topic list response, used for the home topic row and the topic history page. A topic is handed
 * to TopicActivity as a Parcelable extra.
 */
public class BannerThemeBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Parcelable {

        /**
         * Topic id, sent as sid when the topic's videos are loaded.
         */
        private int sid;
        private String subject;
        private String subhead;
        /**
         * Plain image URL of the topic card.
         */
        private String bannerpic;
        /**
         * Plain image URL of the topic page header.
         */
        private String backgroundpic;
        private int playNum;

        /**
         * Empty constructor, needed alongside the Parcel one to create instances without a Parcel.
         */
        public ResultBean() {
        }

        /**
         * Reads an int, four strings, then an int. A new field must go here and in writeToParcel
         * at the same position, or every later field is read shifted.
         */
        protected ResultBean(Parcel in) {
            sid = in.readInt();
            subject = in.readString();
            subhead = in.readString();
            bannerpic = in.readString();
            backgroundpic = in.readString();
            playNum = in.readInt();
        }

        /**
         * Android looks up this field by the name CREATOR when it rebuilds a topic from an Intent
         * extra.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                // Used when an array of topics is unparceled.
                return new ResultBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because none of the fields is a file descriptor.
            return 0;
        }

        /**
         * Writes the fields in the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(sid);
            dest.writeString(subject);
            dest.writeString(subhead);
            dest.writeString(bannerpic);
            dest.writeString(backgroundpic);
            dest.writeInt(playNum);
        }

        public int getSid() {
            return sid;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubhead() {
            return subhead;
        }

        public String getBannerpic() {
            return bannerpic;
        }

        public String getBackgroundpic() {
            return backgroundpic;
        }

        public int getPlayNum() {
            return playNum;
        }
    }
}
