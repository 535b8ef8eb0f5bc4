/*
 * Wraps a post's graphql object. If that key is missing, getGraphql() returns the empty Graphql
 * made by the initializer instead of null.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostPage {

    @SerializedName("graphql")
    @Expose
    private Graphql graphql = new Graphql();

    public Graphql getGraphql() {
        return graphql;
    }

    public void setGraphql(Graphql graphql) {
        this.graphql = graphql;
    }

}
