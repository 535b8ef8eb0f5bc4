/*
 * Robolectric tests that open MainActivity, select its fifth tab (Settings) and click each row.
 * They check the intent started, the popup or dialog shown, or the preference stored. openSettings
 * must run before click, rate and the lookups on settings, since it sets main and settings. The
 * language test walks the picker and then mimics a fresh start in English by resetting the locale
 * and rerunning App.onCreate. It compares every visible text of the main, how-to and privacy
 * screens with an expected string.
 */
package tallelio.Reelsdownloader.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tallelio.Reelsdownloader.Activity.Language_activity;
import tallelio.Reelsdownloader.Activity.MainActivity;
import tallelio.Reelsdownloader.Activity.Privacy_activity;
import tallelio.Reelsdownloader.Activity.howtouse;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.Utils.App;
import tallelio.Reelsdownloader.Utils.Utils_app;
import tallelio.Reelsdownloader.service.Clipboard;

import java.time.Duration;
import java.util.Locale;

/**
 * Every row of the Settings tab, run from the main screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The store page that Share and the 4- and 5-star ratings lead to.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=tallelio.Reelsdownloader";
    private Application app;
    private MainActivity main;
    private View settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The main screen after the first open, with its Settings tab shown. */
    private void openSettings() {
        // Marks the first start as done, so MainActivity stays open instead of starting howtouse.
        Utils_app.sharedPreferences_editer(app).putBoolean("firstopen", true).apply();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(4).select();
        // Runs the main looper so the tab switch's fragment change commits before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Later lookups go through the fragment container, so they find Settings views.
        settings = main.findViewById(R.id.fragment_container);
    }

    /**
     * Clicks a Settings view and returns the next intent started from main, or null if none was
     * started.
     */
    private Intent click(int id) {
        settings.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Checks that a chooser was started, then unwraps the intent it offers.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private PopupWindow popup() {
        // Robolectric records popups on the application shadow; the latest one must still be
        // showing.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** The rating popup, shown 200 ms after the Rate us row. */
    private PopupWindow rate() {
        settings.findViewById(R.id.rateus_ll).performClick();
        // Advances the main looper by 200 ms so the delayed popup appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return popup();
    }

    private static void press(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
        // Every popup button must also dismiss its popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void firstStartShowsHowToUseThenTheMainScreen() {
        // Without firstopen set, MainActivity starts howtouse and finishes itself.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent howto = shadowOf(first).getNextStartedActivity();
        assertEquals(howtouse.class.getName(), howto.getComponent().getClassName());
        assertTrue(first.isFinishing());

        howtouse screen = Robolectric.buildActivity(howtouse.class, howto).setup().get();
        VideoView video = screen.findViewById(R.id.videoView1);
        String uri = "android.resource://" + app.getPackageName() + "/" + R.raw.how_to_me_d_ten;
        assertEquals(uri, shadowOf(video).getVideoURIString());
        // Clearing the URI and then firing completion checks that the completion listener sets the
        // same video again.
        video.setVideoURI(null);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(uri, shadowOf(video).getVideoURIString());
        screen.findViewById(R.id.close_ib).performClick();
        // Closing the first-start screen sets firstopen and starts MainActivity, which then stays
        // open.
        assertTrue(Utils_app.firstopen(app));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(Robolectric.buildActivity(MainActivity.class, next).setup().get().isFinishing());

        Utils_app.sharedPreferences_editer(app).putBoolean("firstopen", false).apply();
        // Back on a first start acts like close: firstopen becomes true and MainActivity starts.
        screen = Robolectric.buildActivity(howtouse.class, howto).setup().get();
        screen.onBackPressed();
        assertTrue(Utils_app.firstopen(app));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        openSettings();
        howto = click(R.id.how_to_use_ll);
        // When opened from Settings, both close and back only finish the screen and start nothing.
        for (int way = 0; way < 2; way++) {
            screen = Robolectric.buildActivity(howtouse.class, howto).setup().get();
            if (way == 0) {
                screen.findViewById(R.id.close_ib).performClick();
            } else {
                screen.onBackPressed();
            }
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void rowsStartTheirIntents() {
        openSettings();
        Intent notifications = click(R.id.notification_ll);
        // The notifications row opens this app's notification settings, by action and package
        // extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notifications.getAction());
        assertEquals(app.getPackageName(), notifications.getStringExtra("android.provider.extra.APP_PACKAGE"));
        Intent share = chosen(click(R.id.share_app_ll));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        Intent mail = chosen(click(R.id.feedback_ll));
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        // The feedback mail text includes the device model.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device Model:  " + Build.MODEL));
        assertEquals("https://play.google.com/store/account/subscriptions", click(R.id.manage_sub_rl).getDataString());
        assertEquals(Privacy_activity.class.getName(), click(R.id.privacy_ll).getComponent().getClassName());
        assertEquals(Language_activity.class.getName(), click(R.id.language_ll).getComponent().getClassName());
        assertEquals("https://www.instagram.com/sample.profile/", click(R.id.explore).getDataString());
        // The explore view and type_iv open the same profile page.
        assertEquals("https://www.instagram.com/sample.profile/", click(R.id.type_iv).getDataString());
        assertEquals("Version : 1.1", ((TextView) settings.findViewById(R.id.version_tv)).getText().toString());
    }

    @Test
    public void backgroundServiceRowAndCheckboxStoreTheFlag() {
        openSettings();
        CheckBox check = settings.findViewById(R.id.check);
        // The background service flag starts false, so the box starts unchecked.
        assertFalse(check.isChecked());
        settings.findViewById(R.id.service_ll).performClick();
        assertTrue(check.isChecked());
        assertTrue(Utils_app.service(app));
        // With the flag on, Clipboard keeps running when its task is removed; with it off, it
        // stops itself.
        Clipboard kept = Robolectric.buildService(Clipboard.class).create().get();
        kept.onTaskRemoved(null);
        assertFalse(shadowOf(kept).isStoppedBySelf());

        check.performClick();
        assertFalse(Utils_app.service(app));
        Clipboard stopped = Robolectric.buildService(Clipboard.class).create().get();
        stopped.onTaskRemoved(null);
        assertTrue(shadowOf(stopped).isStoppedBySelf());
    }

    @Test
    public void popupsAndTheirButtons() {
        openSettings();
        // Each of the three buttons of the remove-ads popup must close it, and none of them sets
        // premium here.
        for (int button : new int[]{R.id.close_ib, R.id.remove_Ads_bv, R.id.restore_button}) {
            settings.findViewById(R.id.remove_ads_rl).performClick();
            press(popup(), button);
        }
        assertFalse(Utils_app.premium(app));

        // May be later leaves no popup showing.
        rate().getContentView().findViewById(R.id.may_be_later_tv).performClick();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        // Ratings of 4 and 5 lead to a store popup with the matching text, and its proceed button
        // opens the store page.
        float[] stars = {4, 5};
        int[] texts = {R.string.rate_text_4_star, R.string.rate_text_5_star};
        for (int i = 0; i < 2; i++) {
            PopupWindow rating = rate();
            ((RatingBar) rating.getContentView().findViewById(R.id.rating_bar)).setRating(stars[i]);
            press(rating, R.id.proceed);
            PopupWindow store = popup();
            assertEquals(app.getString(texts[i]), ((TextView) store.getContentView().findViewById(R.id.rate_text)).getText().toString());
            press(store, R.id.proceed);
            assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        }

        // A 3-star rating leads instead to a popup whose proceed button opens a feedback mail
        // chooser.
        PopupWindow rating = rate();
        ((RatingBar) rating.getContentView().findViewById(R.id.rating_bar)).setRating(3);
        press(rating, R.id.proceed);
        press(popup(), R.id.proceed);
        assertEquals("mailto:feedback@mail.example", chosen(shadowOf(main).getNextStartedActivity()).getDataString());

        settings.findViewById(R.id.disclaimer_ll).performClick();
        // The disclaimer is a platform AlertDialog whose message is the popup string.
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        assertEquals(app.getString(R.string.popup), shadowOf(disclaimer).getMessage().toString());
    }

    /** The texts of view and the views in it, each followed by "|"; an empty field gives its hint. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field adds its hint instead, so the URL box reads as its prompt.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            // A null hint adds nothing, not even the separator.
            return shown == null ? "" : shown + "|";
        }
        StringBuilder out = new StringBuilder();
        // For a leaf that is not a ViewGroup, the loop ends at once and gives an empty string;
        // children are visited in order, depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void pickedLanguageIsShownAfterTheNextStartAndEnglishBringsEnglishBack() {
        // Per row of the list: the main screen with its Settings tab, then the starts of the
        // how-to and privacy texts.
        String[][] shown = {
                {"Paste a post, reel or profile link|Download|Profile picture|Posts|Reels|Gallery|Profiles|Settings|Nothing here yet|"
                        + "Follow us on Instagram|Follow|Remove ads|Restore purchase|Manage subscription|Notifications|Background service|"
                        + "Language|How to use|Share app|Rate us|Feedback|Privacy policy|Disclaimer|Version : 1.1|",
                        "How to use|1. Open Instagram", "Privacy policy\n\nReels Downloader saves"},
                {"Enlace de publicación, reel o perfil|Descargar|Foto de perfil|Publicaciones|Reels|Galería|Perfiles|Ajustes|Aún no hay nada aquí|"
                        + "Síguenos en Instagram|Seguir|Quitar anuncios|Restaurar compra|Gestionar suscripción|Notificaciones|Servicio en segundo plano|"
                        + "Idioma|Cómo se usa|Compartir la aplicación|Valóranos|Comentarios|Política de privacidad|Aviso legal|Version : 1.1|",
                        "Cómo se usa|1. Abre Instagram", "Política de privacidad\n\nReels Downloader guarda"}};
        // Spanish (row 1) runs first and English (row 0) last, so the run ends back in English.
        for (int row : new int[]{1, 0}) {
            openSettings();
            Language_activity languages = Robolectric.buildActivity(Language_activity.class, click(R.id.language_ll)).setup().get();
            RecyclerView rows = languages.findViewById(R.id.lan_rv);
            // The list shows both language names in array order.
            assertEquals("English|Español|", texts(rows));
            // Tapping a row stores the language and finishes the picker.
            rows.getChildAt(row).performClick();
            assertTrue(languages.isFinishing());
            openSettings();
            // A screen opened right after the pick shows it already.
            assertEquals(shown[row][0], texts(main.findViewById(android.R.id.content)));

            // The next start: the process begins in the system language, English here.
            Locale.setDefault(Locale.ENGLISH);
            Configuration english = new Configuration(app.getResources().getConfiguration());
            english.setLocale(Locale.ENGLISH);
            app.getResources().updateConfiguration(english, app.getResources().getDisplayMetrics());
            ((App) app).onCreate();
            // Rerunning App.onCreate on the English configuration must reapply the stored choice,
            // so the main screen shows the picked row's texts again.
            openSettings();
            assertEquals(shown[row][0], texts(main.findViewById(android.R.id.content)));
            howtouse howto = Robolectric.buildActivity(howtouse.class, click(R.id.how_to_use_ll)).setup().get();
            // Only the start of the how-to and privacy texts is compared, through startsWith.
            assertTrue(texts(howto.findViewById(android.R.id.content)).startsWith(shown[row][1]));
            Privacy_activity privacy = Robolectric.buildActivity(Privacy_activity.class, click(R.id.privacy_ll)).setup().get();
            assertTrue(texts(privacy.findViewById(android.R.id.content)).startsWith(shown[row][2]));
        }
    }
}
