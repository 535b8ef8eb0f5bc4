/*
 * Wraps one Node____ under the JSON key node; getNode returns null if the key is absent or null.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Edge____ {

    @SerializedName("node")
    @Expose
    private Node____ node;

    public Node____ getNode() {
        return node;
    }

    public void setNode(Node____ node) {
        this.node = node;
    }

}
