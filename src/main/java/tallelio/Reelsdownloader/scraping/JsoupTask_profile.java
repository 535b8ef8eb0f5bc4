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
    private Profile_main_page profile_page;
    private String URL;
    private JSONObject obj;
    private Callback callback;
    private ArrayList<JobModel> jobs;
    private HashMap<String, String> cookies;
    private Exception error;

    public JsoupTask_profile(String URL, Callback callback) {
        this.URL = URL;
        this.callback = callback;
        jobs = new ArrayList<>();
    }

    @Override
    protected Profile_main_page doInBackground(Void... voids) {
        try {
            Element doc = Jsoup.connect(URL).execute().parse();
            // 21 is the length of "window._sharedData = ", so the slice starts right after that
            // marker and ends before the first ";</script>" that follows it. A page without them
            // fails with IndexOutOfBoundsException or JSONException, a malformed link with
            // IllegalArgumentException.
            int start = doc.toString().indexOf("window._sharedData = ") + 21;
            String all_post = doc.toString().substring(start, doc.toString().indexOf(";</script>", start));
            obj = new JSONObject(all_post);
            Log.d("My App", obj.toString());
            Log.d("test", "doInBackground: "+obj.getJSONObject("entry_data").toString());
            profile_page = new GsonBuilder().create().fromJson(obj.getJSONObject("entry_data").toString(), Profile_main_page.class);
        } catch (IOException | IllegalArgumentException | JSONException | IndexOutOfBoundsException e) {
            // Reported on the main thread by onPostExecute, in place of onSuccess.
            error = e;
        }
        return profile_page;
    }

    @Override
    protected void onPostExecute(Profile_main_page profile_main_page) {
        if (error != null) {
            callback.onFailed(error);
        } else {
            callback.onSuccess(profile_main_page);
        }
    }

    public interface Callback {
        void onSuccess(Profile_main_page s);
        void onFailed(Exception e);
    }
}
