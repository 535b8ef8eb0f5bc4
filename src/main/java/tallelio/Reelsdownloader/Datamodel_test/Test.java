package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of a post page's entry_data. postPage is null when the page has no "PostPage" key, e.g. a
 * login page.
 */
public class Test {

    @SerializedName("PostPage")
    @Expose
    private List<PostPage> postPage = null;

    public List<PostPage> getPostPage() {
        return postPage;
    }

}
