package tallelio.Reelsdownloader.Datamodel_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Graphql {

    /**
     * Non-null after construction, so a missing "user" key leaves User's defaults in place.
     */
    @SerializedName("user")
    @Expose
    private User user = new User();

    public User getUser() {
        return user;
    }

}
