/*
 * Builds the main activity under Robolectric with the firstopen preference already true, then
 * walks its visible view tree and prints every text or hint. It checks the tab count, the first
 * tab's label and that some visible text contains Download. The printout is only output; no
 * assertion depends on its layout.
 */
package tallelio.Reelsdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tallelio.Reelsdownloader.Activity.MainActivity;
import tallelio.Reelsdownloader.Utils.Utils_app;

/**
 * The start: the launcher activity opens the main screen with its tabs. Run alone, it prints what
 * the screen shows (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensTheMainScreenWithItsTabs() {
        // Written before buildActivity so the activity sees it while it is created; apply()
        // updates the in-memory preferences at once, so no wait is needed.
        Utils_app.sharedPreferences_editer(RuntimeEnvironment.getApplication()).putBoolean("firstopen", true).apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // android.R.id.content is the frame that holds the activity's own layout, so the walk
        // skips the window decor.
        View root = activity.findViewById(android.R.id.content);
        StringBuilder screen = new StringBuilder();
        print(root, screen);
        System.out.println("Main screen shows:" + screen);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Five tabs, and the label of tab 0 is Posts.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Posts", tabs.getTabAt(0).getText());
        // This is a substring check on the whole printout, so Download may be any visible view's
        // text or bracketed hint.
        assertTrue(screen.toString().contains("Download"));
    }

    /**
     * Depth-first with a view's own text before its children's. An INVISIBLE or GONE view is
     * skipped together with its whole subtree.
     */
    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons and edit fields are TextViews too, so they print with their class name.
            // Empty text falls back to the hint in brackets, which reads (null) when there is no
            // hint either.
            out.append("\n  [").append(view.getClass().getSimpleName()).append("] ")
                    .append(text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
