package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The items of a GraphSidecar post, one edge per image or video.
 */
public class EdgeSidecarToChildren {

    @SerializedName("edges")
    @Expose
    private List<Edge_____> edges = null;

    public List<Edge_____> getEdges() {
        return edges;
    }

}
