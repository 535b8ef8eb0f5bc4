/*
 * Wraps one Node___ under the JSON key node; getNode returns null if the key is absent or null.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Edge___ {

    @SerializedName("node")
    @Expose
    private Node___ node;

    public Node___ getNode() {
        return node;
    }

    public void setNode(Node___ node) {
        this.node = node;
    }
}
