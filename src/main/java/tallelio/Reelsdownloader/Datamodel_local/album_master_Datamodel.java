/*
 * A value holder with one constructor for plain values and one for a Parcel. It offers only
 * getters, so nothing outside the class changes an item after construction. writeToParcel and the
 * Parcel constructor must list the fields in the same order, and CREATOR lets local_datamodel
 * rebuild its list_album with createTypedArrayList.
 */
package tallelio.Reelsdownloader.Datamodel_local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of an album download, a row of album_master. data_id is the id of the parent
 * download_data_master row; it is a long because Databas_helper.set_value returns a long row id.
 */
public class album_master_Datamodel implements Parcelable {

    private int id;
    private long data_id;
    private boolean is_video;
    private String media_url;
    private String media_url_path;
    private String display_url;
    private String display_url_path;
    private int height;
    private int width;

    /**
     * Values are stored as given and nothing is checked, so null URLs or paths and zero sizes are
     * kept.
     */
    public album_master_Datamodel(int id, long data_id, boolean is_video, String media_url, String media_url_path, String display_url, String display_url_path, int height, int width) {
        this.id = id;
        this.data_id = data_id;
        this.is_video = is_video;
        this.media_url = media_url;
        this.media_url_path = media_url_path;
        this.display_url = display_url;
        this.display_url_path = display_url_path;
        this.height = height;
        this.width = width;
    }

    /**
     * Must read in writeToParcel's order: int, long, byte, four strings, two ints. Reading data_id
     * with readInt, for instance, would shift every later field.
     */
    protected album_master_Datamodel(Parcel in) {
        id = in.readInt();
        data_id = in.readLong();
        // is_video travels as a byte, and any non-zero value reads back as true.
        is_video = in.readByte() != 0;
        media_url = in.readString();
        media_url_path = in.readString();
        display_url = in.readString();
        display_url_path = in.readString();
        height = in.readInt();
        width = in.readInt();
    }

    /**
     * Parcel finds this through the CREATOR name. local_datamodel passes it to
     * createTypedArrayList.
     */
    public static final Creator<album_master_Datamodel> CREATOR = new Creator<album_master_Datamodel>() {
        @Override
        public album_master_Datamodel createFromParcel(Parcel in) {
            return new album_master_Datamodel(in);
        }

        @Override
        public album_master_Datamodel[] newArray(int size) {
            return new album_master_Datamodel[size];
        }
    };

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(data_id);
        dest.writeByte((byte) (is_video ? 1 : 0));
        dest.writeString(media_url);
        dest.writeString(media_url_path);
        dest.writeString(display_url);
        dest.writeString(display_url_path);
        dest.writeInt(height);
        dest.writeInt(width);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public long getData_id() {
        return data_id;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getMedia_url_path() {
        return media_url_path;
    }

    public String getDisplay_url() {
        return display_url;
    }

    public String getDisplay_url_path() {
        return display_url_path;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

}
