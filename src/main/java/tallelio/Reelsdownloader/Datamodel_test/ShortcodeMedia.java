package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The post behind a link. Only the keys the app reads are mapped; Gson skips the rest.
 */
public class ShortcodeMedia {

    /**
     * GraphImage, GraphVideo or GraphSidecar.
     */
    @SerializedName("__typename")
    @Expose
    private String typename;
    @SerializedName("dimensions")
    @Expose
    private Dimensions_ dimensions;
    @SerializedName("display_url")
    @Expose
    private String displayUrl;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("edge_media_to_caption")
    @Expose
    private EdgeMediaToCaption edgeMediaToCaption;
    /**
     * Present only for GraphSidecar posts.
     */
    @SerializedName("edge_sidecar_to_children")
    @Expose
    private EdgeSidecarToChildren edgeSidecarToChildren;
    /**
     * Non-null after construction, like the chain above it. When the key is absent the default
     * Owner___ reports isPrivate true, so the post is treated as private.
     */
    @SerializedName("owner")
    @Expose
    private Owner___ owner = new Owner___();

    public String getTypename() {
        return typename;
    }

    public Dimensions_ getDimensions() {
        return dimensions;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public String getVideo_url() {
        return videoUrl;
    }

    public EdgeMediaToCaption getEdgeMediaToCaption() {
        return edgeMediaToCaption;
    }

    public EdgeSidecarToChildren getEdgeSidecarToChildren() {
        return edgeSidecarToChildren;
    }

    public Owner___ getOwner() {
        return owner;
    }

}
