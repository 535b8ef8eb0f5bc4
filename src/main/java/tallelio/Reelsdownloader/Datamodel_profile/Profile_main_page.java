package tallelio.Reelsdownloader.Datamodel_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of a profile page's entry_data. profilePages is null when the page has no "ProfilePage"
 * key, and also for an instance made with new.
 */
public class Profile_main_page {

    @SerializedName("ProfilePage")
    @Expose
    private List<ProfilePage> profilePages = null;

    public List<ProfilePage> getProfilePages() {
        return profilePages;
    }

}
