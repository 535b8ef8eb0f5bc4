package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The caption list: empty for a post without a caption, otherwise its first node holds the text.
 */
public class EdgeMediaToCaption {

    @SerializedName("edges")
    @Expose
    private List<Edge_> edges = null;

    public List<Edge_> getEdges() {
        return edges;
    }

}
