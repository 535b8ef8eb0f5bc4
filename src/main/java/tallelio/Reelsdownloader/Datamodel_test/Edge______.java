/*
 * Wraps one Node______ under the JSON key node; getNode returns null if the key is absent or null.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Edge______ {

    @SerializedName("node")
    @Expose
    private Node______ node;

    public Node______ getNode() {
        return node;
    }

    public void setNode(Node______ node) {
        this.node = node;
    }

}
