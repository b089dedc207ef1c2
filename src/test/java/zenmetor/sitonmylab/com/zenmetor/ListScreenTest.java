/*
 * Drives the list screen through MainActivity. Each test seeds groups with the AppTestBase
 * helpers, starts the app, and checks rows, the empty view, the clipboard, dialogs and started
 * intents against the store. Use counters are read back with ObjectBox queries on the generated
 * TagGroup_ properties. Taps go through performClick, performLongClick and the touch helper.
 */
package zenmetor.sitonmylab.com.zenmetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup_;

public class ListScreenTest extends AppTestBase {

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when the clipboard holds nothing, which is how the test tells that a long
        // press copied nothing.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    private long countWhereOne(io.objectbox.Property... counters) {
        long n = 0;
        // Sums, over the given counters, how many groups have that counter at exactly 1. One use
        // in the morning slot, for example, gives 1 over the three time-of-day counters.
        for (io.objectbox.Property counter : counters) n += groups().query().equal(counter, 1).build().count();
        return n;
    }

    @Test
    public void startShowsTheGroupsAsRows() {
        putGroup("b", "#x", "#y");
        putGroup("a");
        start();

        // At start the rows come in name order, a before b, though b was stored first.
        assertEquals(Arrays.asList("a", "b"), rowTitles());
        // Row 1 is b, with its two tags.
        assertEquals(string(R.string.number_of_tags_with_word, 2),
                ((TextView) list().getChildAt(1).findViewById(R.id.count)).getText().toString());
        assertEquals(R.mipmap.heart, resId(((ImageView) list().getChildAt(0).findViewById(R.id.fav)).getDrawable()));
        assertEquals(R.mipmap.ic_add_white_36dp, resId(activity.mFab.getDrawable()));
        assertTrue(activity.mFab.isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.todo_list_empty_view).getVisibility());
    }

    @Test
    public void startWithAnEmptyStoreShowsTheEmptyView() {
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.todo_list_empty_view).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void tapOnARowCopiesItsTagsAndCountsTheUse() {
        putGroup("g", "#a", "#b");
        start();
        list().getChildAt(0).performClick();
        idle();

        assertEquals("#a #b", clipboard());
        assertEquals(string(R.string.tags_copied), dialogText());
        TagGroup group = groups().getAll().get(0);
        assertEquals(1, group.getUse());
        // Exactly one time-of-day counter and one weekday counter become 1, whichever slot and day
        // the test runs in.
        assertEquals(1, countWhereOne(TagGroup_.use_morning, TagGroup_.use_afternoon, TagGroup_.use_evening));
        assertEquals(1, countWhereOne(TagGroup_.use_mon, TagGroup_.use_tue, TagGroup_.use_wed, TagGroup_.use_thur,
                TagGroup_.use_fri, TagGroup_.use_sat, TagGroup_.use_sun));
    }

    @Test
    public void longPressCopiesAndOpensInstagramUnlessTurnedOff() {
        putGroup("g", "#a");
        start();
        list().getChildAt(0).performLongClick();
        idle();

        assertEquals("#a", clipboard());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(string(R.string.instagram_url), started.getDataString());

        // commit() writes the preference at once, so the second start reads it as off.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_longpress", false).commit();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        start();
        list().getChildAt(0).performLongClick();
        idle();
        assertNull(clipboard());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void heartTogglesTheFavourite() {
        putGroup("g");
        start();
        View row = list().getChildAt(0);
        ImageView heart = row.findViewById(R.id.fav);

        // Each touch flips fav in the store and swaps the heart icon; the second touch restores
        // both.
        touch(row.findViewById(R.id.fav_layout));
        assertTrue(groups().getAll().get(0).isFav());
        assertEquals(R.mipmap.heart_filled, resId(heart.getDrawable()));

        touch(row.findViewById(R.id.fav_layout));
        assertEquals(false, groups().getAll().get(0).isFav());
        assertEquals(R.mipmap.heart, resId(heart.getDrawable()));
    }

    @Test
    public void sortCyclesItsModesAndTheModeComesBackAtTheNextStart() {
        putGroup("a");
        long b = putGroup("b");
        // Two getTags calls give b two uses in the current time slot and weekday, which is why the
        // time-of-day and weekday modes below list b.
        groups().get(b).getTags(store());
        groups().get(b).getTags(store());
        // used most, but never in this time slot or on this weekday
        groups().put(new Gson().fromJson("{\"name\":\"z\",\"use\":5}", TagGroup.class));
        start();
        assertEquals(Arrays.asList("a", "b", "z"), rowTitles());

        int[] icons = {R.mipmap.sort_use, R.mipmap.sort_timeofday, R.mipmap.sort_dayofweek, R.mipmap.sort_name};
        // Expected rows per mode: by use, z (5) before b (2) before a (0); by time of day and by
        // weekday, only b, the one group used in the current slot; then name order again.
        String[][] rows = {{"z", "b", "a"}, {"b"}, {"b"}, {"a", "b", "z"}};
        for (int i = 0; i < icons.length; i++) {
            tapMenu(R.id.action_sort);
            assertEquals(icons[i], resId(menuItem(R.id.action_sort).getIcon()));
            assertEquals(Arrays.asList(rows[i]), rowTitles());
        }

        // A fifth tap wraps round to sort by use, and that mode must survive destroy and a new
        // start.
        tapMenu(R.id.action_sort);
        controller.pause().stop().destroy();
        start();
        assertEquals(R.mipmap.sort_use, resId(menuItem(R.id.action_sort).getIcon()));
        assertEquals(Arrays.asList("z", "b", "a"), rowTitles());
    }

    @Test
    public void emptyViewFollowsTheRowsAfterASort() {
        putGroup("a");
        start();
        // The first tap sorts by use, which still lists a; the second, by time of day, lists
        // nothing because a was never used.
        tapMenu(R.id.action_sort);
        assertEquals(View.GONE, activity.findViewById(R.id.todo_list_empty_view).getVisibility());
        tapMenu(R.id.action_sort);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.todo_list_empty_view).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
        // Weekday mode is empty too; name order then brings a back and hides the empty view.
        tapMenu(R.id.action_sort);
        tapMenu(R.id.action_sort);
        assertEquals(View.GONE, activity.findViewById(R.id.todo_list_empty_view).getVisibility());
        assertEquals(View.VISIBLE, list().getVisibility());
    }

    @Test
    public void dividersAreDrawnBetweenRowsInsideTheMargin() {
        putGroup("a");
        putGroup("b");
        start();
        final List<RectF> drawn = new ArrayList<>();
        // A Canvas that records every drawRect call instead of drawing, so the test sees the
        // divider's bounds.
        list().draw(new Canvas(Bitmap.createBitmap(list().getWidth(), list().getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                drawn.add(new RectF(rect));
            }
        });
        int bottom = list().getChildAt(0).getBottom();
        // Two rows give exactly one divider: inset by a margin of 20 at both ends, 1 pixel high,
        // starting at row 0's bottom.
        assertEquals(Arrays.asList(new RectF(20, bottom, list().getWidth() - 20, bottom + 1)), drawn);
    }
}
