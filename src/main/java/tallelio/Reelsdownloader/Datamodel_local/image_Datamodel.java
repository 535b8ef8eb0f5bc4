package tallelio.Reelsdownloader.Datamodel_local;

import tallelio.Reelsdownloader.Datamodel_test.Test;

/**
 * Ties a DownloadManager id to the scraped post and the link it came from.
 */
public class image_Datamodel {

    private long id;
    private Test test;
    private String url;

    public image_Datamodel(long id, Test test, String url) {
        this.id = id;
        this.test = test;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public Test getTest() {
        return test;
    }

    public String getUrl() {
        return url;
    }

}
