/*
 * Wraps one Node_____ under the JSON key node; getNode returns null if the key is absent or null.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Edge_____ {

    @SerializedName("node")
    @Expose
    private Node_____ node;

    public Node_____ getNode() {
        return node;
    }

    public void setNode(Node_____ node) {
        this.node = node;
    }

}
