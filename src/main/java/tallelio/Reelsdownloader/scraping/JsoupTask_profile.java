package tallelio.Reelsdownloader.scraping;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.GsonBuilder;

import tallelio.Reelsdownloader.Datamodel_profile.Profile_main_page;
import tallelio.Reelsdownloader.models.JobModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Fetches a profile page off the main thread and maps its embedded entry_data JSON onto
 * Profile_main_page with Gson.
 */
public class JsoupTask_profile extends AsyncTask<Void, Void, Profile_main_page> {
    private Profile_main_page song;
    private String URL;
    private JSONObject obj;
    private Callback callback;
    private ArrayList<JobModel> jobs;
    private HashMap<String, String> cookies;

    public JsoupTask_profile(String URL, Callback callback) {
        this.URL = URL;
        this.cookies = cookies;
        this.callback = callback;
        jobs = new ArrayList<>();
    }

    @Override
    protected Profile_main_page doInBackground(Void... voids) {
        try {
            Element doc = Jsoup.connect(URL).execute().parse();
            // 21 is the length of "window._sharedData = ", so the slice starts right after that
            // marker and ends before the first ";</script>" in the page.
            String all_post = doc.toString().substring(doc.toString().indexOf("window._sharedData = ") + 21, doc.toString().indexOf(";</script>"));
            try {
                obj = new JSONObject(all_post);
                Log.d("My App", obj.toString());
            } catch (Throwable t) {
            }
            Log.d("test", "doInBackground: "+obj.getJSONObject("entry_data").toString());
            song = new GsonBuilder().create().fromJson(obj.getJSONObject("entry_data").toString(), Profile_main_page.class);
        } catch (IOException | JSONException e) {
            callback.onFailed(e);
        }
        return song;
    }

    @Override
    protected void onPostExecute(Profile_main_page profile_main_page) {
        callback.onSuccess(profile_main_page);
    }

    public interface Callback {
        void onSuccess(Profile_main_page s);
        void onFailed(Exception e);
    }
}
