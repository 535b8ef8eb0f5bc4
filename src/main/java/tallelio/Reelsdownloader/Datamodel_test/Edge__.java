/*
 * Wraps one Node__ under the JSON key node and is the element type of EdgeMediaToParentComment's
 * edges list.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Edge__ {

    @SerializedName("node")
    @Expose
    private Node__ node;

    public Node__ getNode() {
        return node;
    }

    public void setNode(Node__ node) {
        this.node = node;
    }

}
