/*
 * Holds one record read from JSON, with its id, text, creation time, owner, like edge and viewer
 * flags, and serves as the node inside an Edge__. No field has an initializer, so any key missing
 * from the input leaves its field null, and every getter may return null. Setters store values as
 * given, without checks.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Node__ {

    /**
     * Boxed Integer read from created_at; a value above 2147483647 cannot fit, so Gson fails the
     * parse with an exception.
     */
    @SerializedName("created_at")
    @Expose
    private Integer createdAt;
    @SerializedName("did_report_as_spam")
    @Expose
    private Boolean didReportAsSpam;
    @SerializedName("edge_liked_by")
    @Expose
    private EdgeLikedBy edgeLikedBy;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("is_restricted_pending")
    @Expose
    private Boolean isRestrictedPending;
    @SerializedName("owner")
    @Expose
    private Owner owner;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * The Boolean flags here are boxed and start null, so test them with Boolean.TRUE.equals
     * rather than unboxing, which throws NullPointerException on null.
     */
    @SerializedName("viewer_has_liked")
    @Expose
    private Boolean viewerHasLiked;

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Boolean getDidReportAsSpam() {
        return didReportAsSpam;
    }

    public EdgeLikedBy getEdgeLikedBy() {
        return edgeLikedBy;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsRestrictedPending() {
        return isRestrictedPending;
    }

    public Owner getOwner() {
        return owner;
    }

    public String getText() {
        return text;
    }

    public Boolean getViewerHasLiked() {
        return viewerHasLiked;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setDidReportAsSpam(Boolean didReportAsSpam) {
        this.didReportAsSpam = didReportAsSpam;
    }

    public void setEdgeLikedBy(EdgeLikedBy edgeLikedBy) {
        this.edgeLikedBy = edgeLikedBy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRestrictedPending(Boolean isRestrictedPending) {
        this.isRestrictedPending = isRestrictedPending;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setViewerHasLiked(Boolean viewerHasLiked) {
        this.viewerHasLiked = viewerHasLiked;
    }
}
