/*
 * Holds a larger JSON owner object that Gson fills by reflection through the @SerializedName keys,
 * including a nested EdgeOwnerToTimelineMedia value. Four fields have initializers. The class has
 * an implicit no-argument constructor, so Gson builds the object through it, and those values
 * remain whenever the JSON omits their keys. A key that is present with an explicit JSON null
 * still overwrites the initializer with null, so the defaults do not guarantee a non-null value.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Owner___ {

    /**
     * Flags without an initializer, such as this one and followedByViewer, hasBlockedViewer,
     * isUnpublished and requestedByViewer, stay null when absent, so unboxing them directly throws
     * NullPointerException.
     */
    @SerializedName("blocked_by_viewer")
    @Expose
    private Boolean blockedByViewer;
    @SerializedName("edge_owner_to_timeline_media")
    @Expose
    private EdgeOwnerToTimelineMedia edgeOwnerToTimelineMedia;
    @SerializedName("followed_by_viewer")
    @Expose
    private Boolean followedByViewer;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("has_blocked_viewer")
    @Expose
    private Boolean hasBlockedViewer;
    /**
     * When the JSON has no id key, getId() returns "0" instead of null, so code that looks for a
     * missing id must check for "0" as well as null.
     */
    @SerializedName("id")
    @Expose
    private String id="0";
    /**
     * Defaults to true, so code reading getIsPrivate() treats an object without is_private as
     * private.
     */
    @SerializedName("is_private")
    @Expose
    private Boolean isPrivate=true;
    @SerializedName("is_unpublished")
    @Expose
    private Boolean isUnpublished;
    @SerializedName("is_verified")
    @Expose
    private Boolean isVerified=false;
    /**
     * Starts as an empty string, so getProfilePicUrl() is non-null when profile_pic_url is absent;
     * an is_verified key left out likewise reads as false.
     */
    @SerializedName("profile_pic_url")
    @Expose
    private String profilePicUrl="";
    @SerializedName("requested_by_viewer")
    @Expose
    private Boolean requestedByViewer;
    /**
     * Typed Object, so Gson stores whichever JSON shape arrives: a Boolean for true or false, a
     * String, a Double, a List, a map, or null.
     */
    @SerializedName("restricted_by_viewer")
    @Expose
    private Object restrictedByViewer;
    @SerializedName("username")
    @Expose
    private String username;

    public Boolean getBlockedByViewer() {
        return blockedByViewer;
    }

    public EdgeOwnerToTimelineMedia getEdgeOwnerToTimelineMedia() {
        return edgeOwnerToTimelineMedia;
    }

    public Boolean getFollowedByViewer() {
        return followedByViewer;
    }

    public String getFullName() {
        return fullName;
    }

    public Boolean getHasBlockedViewer() {
        return hasBlockedViewer;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public Boolean getIsUnpublished() {
        return isUnpublished;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public Boolean getRequestedByViewer() {
        return requestedByViewer;
    }

    public Object getRestrictedByViewer() {
        return restrictedByViewer;
    }

    public String getUsername() {
        return username;
    }

    public void setBlockedByViewer(Boolean blockedByViewer) {
        this.blockedByViewer = blockedByViewer;
    }

    public void setEdgeOwnerToTimelineMedia(EdgeOwnerToTimelineMedia edgeOwnerToTimelineMedia) {
        this.edgeOwnerToTimelineMedia = edgeOwnerToTimelineMedia;
    }

    public void setFollowedByViewer(Boolean followedByViewer) {
        this.followedByViewer = followedByViewer;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHasBlockedViewer(Boolean hasBlockedViewer) {
        this.hasBlockedViewer = hasBlockedViewer;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setIsUnpublished(Boolean isUnpublished) {
        this.isUnpublished = isUnpublished;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setRequestedByViewer(Boolean requestedByViewer) {
        this.requestedByViewer = requestedByViewer;
    }

    public void setRestrictedByViewer(Object restrictedByViewer) {
        this.restrictedByViewer = restrictedByViewer;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
