/*
 * A mutable holder for one saved download, with a no-arg constructor and a setter and getter for
 * every field. It is Parcelable, so whole rows, album items included, can travel in an Intent or
 * Bundle. The Parcel constructor and writeToParcel mirror each other field by field, and the
 * nested list_album is written and rebuilt through album_master_Datamodel. The check flag travels
 * along too.
 */
package tallelio.Reelsdownloader.Datamodel_local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One download, a row of download_data_master. For albums (media_type 2) list_album holds the
 * album_master items. check is the selection state in the grid adapters and is not stored in the
 * database.
 */
public class local_datamodel implements Parcelable {

    private int id;
    private String profile_name;
    private String profile_full_name;
    private String profile_pic_url;
    private String profile_pic_path;
    private String media_url;
    private String media_file_name;
    private String media_file_internal_path;
    private int media_type;
    private int height;
    private int width;
    private boolean is_inside_is;
    private String caption;
    private String display_pic_url;
    private String display_pic_path;
    private boolean is_private;
    private int isD;
    /**
     * Starts as an empty list rather than null. Only setList_album(null) or a parcel that held a
     * null list makes it null.
     */
    private List<album_master_Datamodel> list_album = new ArrayList<album_master_Datamodel>();
    private boolean check;

    /**
     * Leaves strings null, numbers 0, flags false and list_album empty, so a row without album
     * items needs no setList_album call.
     */
    public local_datamodel() {
    }

    /**
     * Reads in exactly the order of writeToParcel. A field added to one side without the other
     * makes every later field read from the wrong bytes.
     */
    protected local_datamodel(Parcel in) {
        id = in.readInt();
        profile_name = in.readString();
        profile_full_name = in.readString();
        profile_pic_url = in.readString();
        profile_pic_path = in.readString();
        media_url = in.readString();
        media_file_name = in.readString();
        media_file_internal_path = in.readString();
        media_type = in.readInt();
        height = in.readInt();
        width = in.readInt();
        // Booleans travel as one byte: 1 for true, 0 for false, and any non-zero byte reads back
        // as true.
        is_inside_is = in.readByte() != 0;
        caption = in.readString();
        display_pic_url = in.readString();
        display_pic_path = in.readString();
        is_private = in.readByte() != 0;
        isD = in.readInt();
        // Rebuilds each album item through album_master_Datamodel's own Parcel constructor, so
        // that class's field order matters here too. The list comes back as a new ArrayList.
        list_album = in.createTypedArrayList(album_master_Datamodel.CREATOR);
        // check is restored too, so a row that was selected stays selected after passing through a
        // Parcel.
        check = in.readByte() != 0;
    }

    /**
     * Parcel looks up this class by the name CREATOR to rebuild it; newArray only sizes an empty
     * array.
     */
    public static final Creator<local_datamodel> CREATOR = new Creator<local_datamodel>() {
        @Override
        public local_datamodel createFromParcel(Parcel in) {
            return new local_datamodel(in);
        }

        @Override
        public local_datamodel[] newArray(int size) {
            return new local_datamodel[size];
        }
    };

    /**
     * Writes the fields in the order the Parcel constructor reads them. A null list_album comes
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(profile_name);
        dest.writeString(profile_full_name);
        dest.writeString(profile_pic_url);
        dest.writeString(profile_pic_path);
        dest.writeString(media_url);
        dest.writeString(media_file_name);
        dest.writeString(media_file_internal_path);
        dest.writeInt(media_type);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeByte((byte) (is_inside_is ? 1 : 0));
        dest.writeString(caption);
        dest.writeString(display_pic_url);
        dest.writeString(display_pic_path);
        dest.writeByte((byte) (is_private ? 1 : 0));
        dest.writeInt(isD);
        // Each album item writes its own fields here through album_master_Datamodel.writeToParcel.
        dest.writeTypedList(list_album);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProfile_name() {
        return profile_name;
    }

    public void setProfile_name(String profile_name) {
        this.profile_name = profile_name;
    }

    public String getProfile_full_name() {
        return profile_full_name;
    }

    public void setProfile_full_name(String profile_full_name) {
        this.profile_full_name = profile_full_name;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public String getProfile_pic_path() {
        return profile_pic_path;
    }

    public void setProfile_pic_path(String profile_pic_path) {
        this.profile_pic_path = profile_pic_path;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getMedia_file_name() {
        return media_file_name;
    }

    public void setMedia_file_name(String media_file_name) {
        this.media_file_name = media_file_name;
    }

    public String getMedia_file_internal_path() {
        return media_file_internal_path;
    }

    public void setMedia_file_internal_path(String media_file_internal_path) {
        this.media_file_internal_path = media_file_internal_path;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isIs_inside_is() {
        return is_inside_is;
    }

    public void setIs_inside_is(boolean is_inside_is) {
        this.is_inside_is = is_inside_is;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDisplay_pic_url() {
        return display_pic_url;
    }

    public void setDisplay_pic_url(String display_pic_url) {
        this.display_pic_url = display_pic_url;
    }

    public String getDisplay_pic_path() {
        return display_pic_path;
    }

    public void setDisplay_pic_path(String display_pic_path) {
        this.display_pic_path = display_pic_path;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public int getIsD() {
        return isD;
    }

    public void setIsD(int isD) {
        this.isD = isD;
    }

    public List<album_master_Datamodel> getList_album() {
        // Returns the stored list itself, so changes made through it change this model.
        return list_album;
    }

    public void setList_album(List<album_master_Datamodel> list_album) {
        // Keeps the given reference, so a later change to the caller's list shows up here.
        this.list_album = list_album;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
