/*
 * Groups a count, a page-info object and a list of Edge__ wrappers, each carrying one Node__ with
 * text, owner and likes read from JSON.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeMediaToParentComment {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("page_info")
    @Expose
    private PageInfo pageInfo;
    /**
     * Starts null and stays null when the edges key is absent, so check getEdges for null before
     * iterating.
     */
    @SerializedName("edges")
    @Expose
    private List<Edge__> edges = null;

    public Integer getCount() {
        return count;
    }

    public List<Edge__> getEdges() {
        return edges;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setEdges(List<Edge__> edges) {
        this.edges = edges;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
