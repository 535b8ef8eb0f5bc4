/*
 * Holds a JSON paging object. Because endCursor is typed Object, Gson stores a string cursor as a
 * String and a JSON null as null, and hasNextPage is null when its key is absent.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageInfo_ {

    @SerializedName("end_cursor")
    @Expose
    private Object endCursor;
    @SerializedName("has_next_page")
    @Expose
    private Boolean hasNextPage;

    public Object getEndCursor() {
        return endCursor;
    }

    public Boolean getHasNextPage() {
        return hasNextPage;
    }

    public void setEndCursor(Object endCursor) {
        this.endCursor = endCursor;
    }

    public void setHasNextPage(Boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

}
