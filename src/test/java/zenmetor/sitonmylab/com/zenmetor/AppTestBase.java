/*
 * Base for the Robolectric tests. It reaches the ObjectBox store the App opened and seeds it with
 * groups and their tags. It launches MainActivity through the manifest's launch intent and reads
 * back rows, menu items, dialogs and resources from the running screen. start() must run before
 * any helper that uses activity, since controller and activity are set only there. After each
 * action the tests call idle(), so queued fragment transactions and animations finish before the
 * screen is read.
 */
package zenmetor.sitonmylab.com.zenmetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zenmetor.sitonmylab.com.zenmetor.Model.App;
import zenmetor.sitonmylab.com.zenmetor.Model.Tag;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup;
import zenmetor.sitonmylab.com.zenmetor.View.MainActivity;
import zenmetor.sitonmylab.com.zenmetor.View.SettingsFragment;

/** Starts the app as Android would and reads its screen and store. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Kept so a test can drive the lifecycle, for example pause, stop and destroy before starting
     * again.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /**
     * The store lives on the App instance, so seeding it before start() puts data where the
     * screens will load it.
     */
    protected static BoxStore store() {
        return ((App) RuntimeEnvironment.getApplication()).getBoxStore();
    }

    protected static Box<TagGroup> groups() {
        return store().boxFor(TagGroup.class);
    }

    protected static Box<Tag> tags() {
        return store().boxFor(Tag.class);
    }

    /**
     * Each tag is stored with the new group's id: putGroup("a", "#x", "#y") writes one group and
     * two tags pointing to it, then returns that id.
     */
    protected static long putGroup(String name, String... tagNames) {
        long id = groups().put(new TagGroup(name));
        for (String tag : tagNames) tags().put(new Tag(tag, id));
        return id;
    }

    /** Starts the manifest's launcher activity. */
    protected MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, post-create, resume and visible in that order.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs what is due, screen changes and their animations included. */
    protected static void idle() {
        // Advances the paused main looper by half a second of clock time, running every task due
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown yet; otherwise it returns the text of the
        // latest dialog's R.id.message view.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    protected static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    protected RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    protected List<String> rowTitles() {
        List<String> titles = new ArrayList<>();
        // Reads only the rows currently attached to the list, in screen order.
        for (int i = 0; i < list().getChildCount(); i++) {
            titles.add(((TextView) list().getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    protected MenuItem menuItem(int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Starts the app and opens the settings screen from the list's menu. */
    protected SettingsFragment openSettings() {
        start();
        tapMenu(R.id.action_settings);
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Puts a finger down on a view whose touch listener acts at once. */
    protected static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Taps a toolbar action as the user would. */
    protected void tapMenu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }
}
