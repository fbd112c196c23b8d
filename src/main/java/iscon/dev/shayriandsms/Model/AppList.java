/*
 * Holds one app's name, image file name and link, filled from the server's JSON by
 * AppListJSONParser. The Parcel constructor reads the three strings in the same order that
 * writeToParcel writes them. If one of the two orders changed without the other, the fields would
 * be swapped when an instance is rebuilt.
 */
package iscon.dev.shayriandsms.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app of the maker's list, as the server sends it. Parcelable, as SliderFragment passes it in a
 * Bundle.
 */
public class AppList implements Parcelable {
    private String appName;
    private String appImage;
    private String appUrl;

    public AppList() {
    }

    protected AppList(Parcel in) {
        appName = in.readString();
        appImage = in.readString();
        appUrl = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<AppList> CREATOR = new Creator<AppList>() {
        @Override
        public AppList createFromParcel(Parcel in) {
            return new AppList(in);
        }

        @Override
        public AppList[] newArray(int size) {
            return new AppList[size];
        }
    };

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    @Override
    public int describeContents() {
        // The fields hold only strings and no file descriptors, so there are no special content
        // flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(appImage);
        dest.writeString(appUrl);
    }
}
