/*
 * Binds three JSON keys about a video's dash data; with no initializers, each field stays null
 * when its key is absent.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashInfo {

    @SerializedName("is_dash_eligible")
    @Expose
    private Boolean isDashEligible;
    @SerializedName("number_of_qualities")
    @Expose
    private Integer numberOfQualities;
    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives (string, map, list or null), and
     * callers must check its type before use.
     */
    @SerializedName("video_dash_manifest")
    @Expose
    private Object videoDashManifest;

    public Boolean getIsDashEligible() {
        return isDashEligible;
    }

    public Integer getNumberOfQualities() {
        return numberOfQualities;
    }

    public Object getVideoDashManifest() {
        return videoDashManifest;
    }

    public void setIsDashEligible(Boolean isDashEligible) {
        this.isDashEligible = isDashEligible;
    }

    public void setNumberOfQualities(Integer numberOfQualities) {
        this.numberOfQualities = numberOfQualities;
    }

    public void setVideoDashManifest(Object videoDashManifest) {
        this.videoDashManifest = videoDashManifest;
    }
}
