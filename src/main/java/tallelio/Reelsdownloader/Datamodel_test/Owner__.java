/*
 * Gson fills these four owner fields by reflection from the keys in @SerializedName; the accessors
 * exist for code that uses the object after parsing. The fields have no initializers, so a key
 * absent from the JSON leaves its field null.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Owner__ {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Boxed Boolean: getIsVerified() returns null for a missing or null key, so check for null
     * before treating it as a boolean.
     */
    @SerializedName("is_verified")
    @Expose
    private Boolean isVerified;
    @SerializedName("profile_pic_url")
    @Expose
    private String profilePicUrl;
    @SerializedName("username")
    @Expose
    private String username;

    public String getId() {
        return id;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
