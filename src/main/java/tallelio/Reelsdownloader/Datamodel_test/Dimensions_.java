package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Size of a post or sidecar child in pixels. Both are null when their key is absent.
 */
public class Dimensions_ {

    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("width")
    @Expose
    private Integer width;

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

}
