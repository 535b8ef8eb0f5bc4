/*
 * Holds one display entry read from JSON: a source string and its configured width and height,
 * each null when its key is missing.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayResource {

    /**
     * Boxed Integers, so getConfigHeight and getConfigWidth may return null; unboxing them for
     * size arithmetic without a check throws NullPointerException.
     */
    @SerializedName("config_height")
    @Expose
    private Integer configHeight;
    @SerializedName("config_width")
    @Expose
    private Integer configWidth;
    @SerializedName("src")
    @Expose
    private String src;

    public Integer getConfigHeight() {
        return configHeight;
    }

    public Integer getConfigWidth() {
        return configWidth;
    }

    public String getSrc() {
        return src;
    }

    public void setConfigHeight(Integer configHeight) {
        this.configHeight = configHeight;
    }

    public void setConfigWidth(Integer configWidth) {
        this.configWidth = configWidth;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
