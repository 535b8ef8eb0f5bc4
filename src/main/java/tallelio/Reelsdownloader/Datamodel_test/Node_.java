package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A caption node, reached through EdgeMediaToCaption and Edge_.
 */
public class Node_ {

    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }

}
