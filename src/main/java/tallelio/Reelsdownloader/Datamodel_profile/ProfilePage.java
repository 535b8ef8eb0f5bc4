package tallelio.Reelsdownloader.Datamodel_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePage {

    /**
     * Non-null after construction. Only "graphql": null in the input makes it null.
     */
    @SerializedName("graphql")
    @Expose
    private Graphql graphql = new Graphql();

    public Graphql getGraphql() {
        return graphql;
    }

}
