/*
 * Holds one user profile parsed from JSON by Gson, with each field bound to a snake_case key
 * through @SerializedName. Gson builds the object through its implicit no-argument constructor, so
 * the field initializers run first. Any key missing from the input therefore keeps its default:
 * empty strings, false flags, a zero count, the id "0" and freshly built nested edge objects. An
 * explicit JSON null still overwrites a default with null, so the defaults cover only absent keys.
 * Callers read values through the getters, and the setters store whatever they are given.
 */
package tallelio.Reelsdownloader.Datamodel_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("biography")
    @Expose
    private String biography = "";
    @SerializedName("blocked_by_viewer")
    @Expose
    private Boolean blockedByViewer = false;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON token: a string stays a
     * String, a number becomes a Double, an object becomes a map and an array a list. With no
     * initializer this field stays null when the key is absent, as do the other Object fields
     * without defaults.
     */
    @SerializedName("business_category_name")
    @Expose
    private Object businessCategoryName;
    @SerializedName("category_id")
    @Expose
    private Object categoryId;
    @SerializedName("connected_fb_page")
    @Expose
    private Object connectedFbPage;
    @SerializedName("country_block")
    @Expose
    private Boolean countryBlock = false;
    /**
     * Unlike the other Object fields, this one starts as an empty String, so an absent key reads
     * back as empty text while a present one may arrive as any JSON-derived type.
     */
    @SerializedName("external_url")
    @Expose
    private Object externalUrl = "";
    @SerializedName("external_url_linkshimmed")
    @Expose
    private Object externalUrlLinkshimmed;
    /**
     * Nested edge objects are built at construction, so the edge getters return a non-null object
     * even when the JSON omits the key, unless an explicit null or a setter replaces it.
     */
    @SerializedName("edge_followed_by")
    @Expose
    private EdgeFollowedBy edgeFollowedBy = new EdgeFollowedBy();
    @SerializedName("followed_by_viewer")
    @Expose
    private Boolean followedByViewer = false;
    @SerializedName("edge_follow")
    @Expose
    private EdgeFollow edgeFollow = new EdgeFollow();

    @SerializedName("follows_viewer")
    @Expose
    private Boolean followsViewer = false;
    @SerializedName("full_name")
    @Expose
    private String fullName = "";
    @SerializedName("has_ar_effects")
    @Expose
    private Boolean hasArEffects = false;
    @SerializedName("has_channel")
    @Expose
    private Boolean hasChannel = false;
    @SerializedName("has_blocked_viewer")
    @Expose
    private Boolean hasBlockedViewer = false;
    /**
     * Boxed Integer starting at 0; a JSON value outside the int range makes Gson fail the whole
     * parse with an exception.
     */
    @SerializedName("highlight_reel_count")
    @Expose
    private Integer highlightReelCount = 0;
    @SerializedName("has_requested_viewer")
    @Expose
    private Boolean hasRequestedViewer = false;
    /**
     * Kept as a String, so a numeric JSON id is accepted and stored as its digit text; "0" is what
     * getId returns when the key is absent.
     */
    @SerializedName("id")
    @Expose
    private String id = "0";
    @SerializedName("is_business_account")
    @Expose
    private Boolean isBusinessAccount = false;
    @SerializedName("is_joined_recently")
    @Expose
    private Boolean isJoinedRecently = false;
    @SerializedName("is_private")
    @Expose
    private Boolean isPrivate = false;
    @SerializedName("is_verified")
    @Expose
    private Boolean isVerified = false;
    @SerializedName("edge_mutual_followed_by")
    @Expose
    private EdgeMutualFollowedBy edgeMutualFollowedBy = new EdgeMutualFollowedBy();
    @SerializedName("overall_category_name")
    @Expose
    private Object overallCategoryName;
    @SerializedName("profile_pic_url")
    @Expose
    private String profilePicUrl = "";
    @SerializedName("profile_pic_url_hd")
    @Expose
    private String profilePicUrlHd = "";
    @SerializedName("requested_by_viewer")
    @Expose
    private Boolean requestedByViewer = false;
    @SerializedName("restricted_by_viewer")
    @Expose
    private Object restrictedByViewer;
    @SerializedName("username")
    @Expose
    private String username = "";
    /**
     * These four edge objects are also created up front, so code walking down from
     * getEdgeOwnerToTimelineMedia or the others never starts from null when a key is missing.
     */
    @SerializedName("edge_felix_video_timeline")
    @Expose
    private EdgeFelixVideoTimeline edgeFelixVideoTimeline = new EdgeFelixVideoTimeline();
    @SerializedName("edge_owner_to_timeline_media")
    @Expose
    private EdgeOwnerToTimelineMedia edgeOwnerToTimelineMedia = new EdgeOwnerToTimelineMedia();
    @SerializedName("edge_saved_media")
    @Expose
    private EdgeSavedMedia edgeSavedMedia = new EdgeSavedMedia();
    @SerializedName("edge_media_collections")
    @Expose
    private EdgeMediaCollections edgeMediaCollections = new EdgeMediaCollections();

    public String getBiography() {
        return biography;
    }

    /**
     * Returns the boxed value as stored: false by default, but null after a JSON null or
     * setBlockedByViewer(null), and unboxing that null in a condition throws NullPointerException;
     * the same holds for every Boolean getter here.
     */
    public Boolean getBlockedByViewer() {
        return blockedByViewer;
    }

    public Object getBusinessCategoryName() {
        return businessCategoryName;
    }

    public Object getCategoryId() {
        return categoryId;
    }

    public Object getConnectedFbPage() {
        return connectedFbPage;
    }

    public Boolean getCountryBlock() {
        return countryBlock;
    }

    public EdgeFelixVideoTimeline getEdgeFelixVideoTimeline() {
        return edgeFelixVideoTimeline;
    }

    public EdgeFollow getEdgeFollow() {
        return edgeFollow;
    }

    public EdgeFollowedBy getEdgeFollowedBy() {
        return edgeFollowedBy;
    }

    public EdgeMediaCollections getEdgeMediaCollections() {
        return edgeMediaCollections;
    }

    public EdgeMutualFollowedBy getEdgeMutualFollowedBy() {
        return edgeMutualFollowedBy;
    }

    public EdgeOwnerToTimelineMedia getEdgeOwnerToTimelineMedia() {
        return edgeOwnerToTimelineMedia;
    }

    public EdgeSavedMedia getEdgeSavedMedia() {
        return edgeSavedMedia;
    }

    /**
     * Check the runtime type before casting: the value is an empty String by default, but after
     * parsing it may be a String, null or another JSON-derived type.
     */
    public Object getExternalUrl() {
        return externalUrl;
    }

    public Object getExternalUrlLinkshimmed() {
        return externalUrlLinkshimmed;
    }

    public Boolean getFollowedByViewer() {
        return followedByViewer;
    }

    public Boolean getFollowsViewer() {
        return followsViewer;
    }

    public String getFullName() {
        return fullName;
    }

    public Boolean getHasArEffects() {
        return hasArEffects;
    }

    public Boolean getHasBlockedViewer() {
        return hasBlockedViewer;
    }

    public Boolean getHasChannel() {
        return hasChannel;
    }

    public Boolean getHasRequestedViewer() {
        return hasRequestedViewer;
    }

    /**
     * Returns 0 when the key was absent, or null after an explicit JSON null.
     */
    public Integer getHighlightReelCount() {
        return highlightReelCount;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsBusinessAccount() {
        return isBusinessAccount;
    }

    public Boolean getIsJoinedRecently() {
        return isJoinedRecently;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public Object getOverallCategoryName() {
        return overallCategoryName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getProfilePicUrlHd() {
        return profilePicUrlHd;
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

    /**
     * Setters assign the argument directly with no checks, so passing null here replaces the
     * empty-string default and getBiography then returns null.
     */
    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setBlockedByViewer(Boolean blockedByViewer) {
        this.blockedByViewer = blockedByViewer;
    }

    public void setBusinessCategoryName(Object businessCategoryName) {
        this.businessCategoryName = businessCategoryName;
    }

    public void setCategoryId(Object categoryId) {
        this.categoryId = categoryId;
    }

    public void setConnectedFbPage(Object connectedFbPage) {
        this.connectedFbPage = connectedFbPage;
    }

    public void setCountryBlock(Boolean countryBlock) {
        this.countryBlock = countryBlock;
    }

    /**
     * Passing null here removes the non-null value the constructor provided, so a later call on
     * the result of getEdgeFelixVideoTimeline would throw.
     */
    public void setEdgeFelixVideoTimeline(EdgeFelixVideoTimeline edgeFelixVideoTimeline) {
        this.edgeFelixVideoTimeline = edgeFelixVideoTimeline;
    }

    public void setEdgeFollow(EdgeFollow edgeFollow) {
        this.edgeFollow = edgeFollow;
    }

    public void setEdgeFollowedBy(EdgeFollowedBy edgeFollowedBy) {
        this.edgeFollowedBy = edgeFollowedBy;
    }

    public void setEdgeMediaCollections(EdgeMediaCollections edgeMediaCollections) {
        this.edgeMediaCollections = edgeMediaCollections;
    }

    public void setEdgeMutualFollowedBy(EdgeMutualFollowedBy edgeMutualFollowedBy) {
        this.edgeMutualFollowedBy = edgeMutualFollowedBy;
    }

    public void setEdgeOwnerToTimelineMedia(EdgeOwnerToTimelineMedia edgeOwnerToTimelineMedia) {
        this.edgeOwnerToTimelineMedia = edgeOwnerToTimelineMedia;
    }

    public void setEdgeSavedMedia(EdgeSavedMedia edgeSavedMedia) {
        this.edgeSavedMedia = edgeSavedMedia;
    }

    public void setExternalUrl(Object externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setExternalUrlLinkshimmed(Object externalUrlLinkshimmed) {
        this.externalUrlLinkshimmed = externalUrlLinkshimmed;
    }

    public void setFollowedByViewer(Boolean followedByViewer) {
        this.followedByViewer = followedByViewer;
    }

    public void setFollowsViewer(Boolean followsViewer) {
        this.followsViewer = followsViewer;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHasArEffects(Boolean hasArEffects) {
        this.hasArEffects = hasArEffects;
    }

    public void setHasBlockedViewer(Boolean hasBlockedViewer) {
        this.hasBlockedViewer = hasBlockedViewer;
    }

    public void setHasChannel(Boolean hasChannel) {
        this.hasChannel = hasChannel;
    }

    public void setHasRequestedViewer(Boolean hasRequestedViewer) {
        this.hasRequestedViewer = hasRequestedViewer;
    }

    public void setHighlightReelCount(Integer highlightReelCount) {
        this.highlightReelCount = highlightReelCount;
    }

    /**
     * Accepts any string, including a non-numeric one, so a caller that parses getId as a number
     * must handle that case.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsBusinessAccount(Boolean isBusinessAccount) {
        this.isBusinessAccount = isBusinessAccount;
    }

    public void setIsJoinedRecently(Boolean isJoinedRecently) {
        this.isJoinedRecently = isJoinedRecently;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setOverallCategoryName(Object overallCategoryName) {
        this.overallCategoryName = overallCategoryName;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setProfilePicUrlHd(String profilePicUrlHd) {
        this.profilePicUrlHd = profilePicUrlHd;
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
