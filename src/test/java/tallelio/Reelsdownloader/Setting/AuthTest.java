/*
 * Two Robolectric tests. The first builds the sign-in activity, takes the WebView client from its
 * dialog and calls onPageFinished directly with redirect URLs. It then checks the default shared
 * preferences, whether the dialog is showing and whether the activity is finishing. The second
 * resolves the messaging-event intent to the push service through the package manager and checks
 * the log line its onNewToken writes.
 */
package tallelio.Reelsdownloader.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.service.MyFirebaseMessagingService;

/**
 * The sign-in dialog hands the redirect's token to its activity, which stores it; the push
 * service logs a refreshed token.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    @Test
    public void redirectWithTokenIsStoredAndClosesTheSignIn() {
        // setup() runs create, start and resume, so the sign-in dialog is already showing when
        // get() returns, which the next lines rely on.
        Authtication activity = Robolectric.buildActivity(Authtication.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(R.id.webview);
        // The & on both sides pins the redirect address as a parameter between others in the
        // loaded sign-in URL.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("&redirect_uri=https://www.google.com/&"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // An error redirect has no access_token fragment, so nothing is stored and both the dialog
        // and the activity stay open.
        client.onPageFinished(webView, "https://www.google.com/?error=denied");
        assertNull(preferences.getString("access_token", null));
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The token is read from the fragment after # and cut at the next &, so the stored value
        // is abc123 without token_type.
        client.onPageFinished(webView, "https://www.google.com/#access_token=abc123&token_type=bearer");
        assertEquals("abc123", preferences.getString("access_token", null));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // A later redirect, arriving once the activity is finishing, leaves the first stored token
        // in place.
        client.onPageFinished(webView, "https://www.google.com/#access_token=other");
        assertEquals("abc123", preferences.getString("access_token", null));
    }

    @Test
    public void refreshedPushTokenIsLogged() {
        // The intent names only the action and the app's package, so resolving it checks that the
        // manifest declares the service for that action.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MyFirebaseMessagingService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0).serviceInfo.name);
        // create() attaches the service, and onNewToken is then called directly with the
        // one-letter token.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("t");
        assertEquals("Refreshed token: t", ShadowLog.getLogsForTag("token_test").get(0).msg);
    }
}
