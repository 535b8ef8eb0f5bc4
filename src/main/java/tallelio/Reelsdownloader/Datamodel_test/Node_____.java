/*
 * Holds one media JSON object as Gson maps it through the @SerializedName keys, setting fields by
 * reflection, so the accessors serve only code that reads or edits the object after parsing.
 * DashInfo and Dimensions_ are nested Gson-mapped objects, and the display_resources array becomes
 * a List of DisplayResource_ elements. Absent keys leave fields null, so isVideo, videoUrl and
 * videoViewCount all need null checks before use.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Node_____ {

    /**
     * Object-typed fields take whatever JSON shape arrives: Gson stores a String, a Double for any
     * number, a Boolean, a List, a map for a nested object, or null, so readers must test the
     * runtime type before casting.
     */
    @SerializedName("accessibility_caption")
    @Expose
    private Object accessibilityCaption;
    @SerializedName("dash_info")
    @Expose
    private DashInfo dashInfo;
    @SerializedName("dimensions")
    @Expose
    private Dimensions_ dimensions;
    /**
     * The explicit null is the same as the default. Gson builds a list only when the key is
     * present, so getDisplayResources() returns null when display_resources is missing and an
     * empty list when the JSON array is empty.
     */
    @SerializedName("display_resources")
    @Expose
    private List<DisplayResource_> displayResources = null;
    @SerializedName("display_url")
    @Expose
    private String displayUrl;
    @SerializedName("fact_check_information")
    @Expose
    private Object factCheckInformation;
    @SerializedName("fact_check_overall_rating")
    @Expose
    private Object factCheckOverallRating;
    @SerializedName("gating_info")
    @Expose
    private Object gatingInfo;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("is_video")
    @Expose
    private Boolean isVideo;
    @SerializedName("media_preview")
    @Expose
    private String mediaPreview;
    @SerializedName("shortcode")
    @Expose
    private String shortcode;
    @SerializedName("tracking_token")
    @Expose
    private String trackingToken;
    /**
     * The JSON key starts with two underscores, and only this annotation links it to the field, so
     * renaming the field alone does not change what Gson reads.
     */
    @SerializedName("__typename")
    @Expose
    private String typename;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    /**
     * Read through Gson's Integer adapter, so a fractional or out-of-int-range count fails the
     * parse instead of being clamped.
     */
    @SerializedName("video_view_count")
    @Expose
    private Integer videoViewCount;

    public Object getAccessibilityCaption() {
        return accessibilityCaption;
    }

    public DashInfo getDashInfo() {
        return dashInfo;
    }

    public Dimensions_ getDimensions() {
        return dimensions;
    }

    public List<DisplayResource_> getDisplayResources() {
        return displayResources;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public Object getFactCheckInformation() {
        return factCheckInformation;
    }

    public Object getFactCheckOverallRating() {
        return factCheckOverallRating;
    }

    public Object getGatingInfo() {
        return gatingInfo;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsVideo() {
        return isVideo;
    }

    public String getMediaPreview() {
        return mediaPreview;
    }

    public String getShortcode() {
        return shortcode;
    }

    public String getTrackingToken() {
        return trackingToken;
    }

    public String getTypename() {
        return typename;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Integer getVideoViewCount() {
        return videoViewCount;
    }

    public void setAccessibilityCaption(Object accessibilityCaption) {
        this.accessibilityCaption = accessibilityCaption;
    }

    public void setDashInfo(DashInfo dashInfo) {
        this.dashInfo = dashInfo;
    }

    public void setDimensions(Dimensions_ dimensions) {
        this.dimensions = dimensions;
    }

    public void setDisplayResources(List<DisplayResource_> displayResources) {
        this.displayResources = displayResources;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public void setFactCheckInformation(Object factCheckInformation) {
        this.factCheckInformation = factCheckInformation;
    }

    public void setFactCheckOverallRating(Object factCheckOverallRating) {
        this.factCheckOverallRating = factCheckOverallRating;
    }

    public void setGatingInfo(Object gatingInfo) {
        this.gatingInfo = gatingInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVideo(Boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setMediaPreview(String mediaPreview) {
        this.mediaPreview = mediaPreview;
    }

    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public void setTrackingToken(String trackingToken) {
        this.trackingToken = trackingToken;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoViewCount(Integer videoViewCount) {
        this.videoViewCount = videoViewCount;
    }

}
