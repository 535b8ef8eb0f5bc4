/*
 * Holds one JSON object that Gson fills by reflection, matching each field to the key in its
 * @SerializedName, so parsing never calls the setters. The nested EdgeLikedBy__ and Owner__
 * objects are built the same way. None of the fields has an initializer, so any key missing from
 * the JSON leaves its field null.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Node____ {

    /**
     * Gson reads this through its Integer adapter, so a value with a fraction or outside the int
     * range fails the whole parse rather than being cut down.
     */
    @SerializedName("created_at")
    @Expose
    private Integer createdAt;
    /**
     * The Boolean flags are boxed and stay null when their key is absent, so unboxing
     * getDidReportAsSpam(), getIsRestrictedPending() or getViewerHasLiked() into a boolean without
     * a null check throws NullPointerException.
     */
    @SerializedName("did_report_as_spam")
    @Expose
    private Boolean didReportAsSpam;
    @SerializedName("edge_liked_by")
    @Expose
    private EdgeLikedBy__ edgeLikedBy;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("is_restricted_pending")
    @Expose
    private Boolean isRestrictedPending;
    @SerializedName("owner")
    @Expose
    private Owner__ owner;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("viewer_has_liked")
    @Expose
    private Boolean viewerHasLiked;

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Boolean getDidReportAsSpam() {
        return didReportAsSpam;
    }

    public EdgeLikedBy__ getEdgeLikedBy() {
        return edgeLikedBy;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsRestrictedPending() {
        return isRestrictedPending;
    }

    public Owner__ getOwner() {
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

    public void setEdgeLikedBy(EdgeLikedBy__ edgeLikedBy) {
        this.edgeLikedBy = edgeLikedBy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRestrictedPending(Boolean isRestrictedPending) {
        this.isRestrictedPending = isRestrictedPending;
    }

    public void setOwner(Owner__ owner) {
        this.owner = owner;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setViewerHasLiked(Boolean viewerHasLiked) {
        this.viewerHasLiked = viewerHasLiked;
    }

}
