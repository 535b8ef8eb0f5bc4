/*
 * Same three keys and layout as DisplayResource, but a separate type, so the two cannot be
 * assigned to each other even though their JSON matches.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayResource_ {

    /**
     * Boxed Integers that are null when absent; unboxing them without a check throws
     * NullPointerException.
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
