/*
 * Robolectric tests that drive the tag-group form through the floating button and the menu, then
 * check the stored groups and tags and the list's row titles. Each test seeds groups with putGroup
 * when it needs them, calls start(), and follows every click with idle() before asserting.
 * tagNames reads a group's tags straight from the tag box by group_id.
 */
package zenmetor.sitonmylab.com.zenmetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import zenmetor.sitonmylab.com.zenmetor.Model.Tag;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup;
import zenmetor.sitonmylab.com.zenmetor.Model.Tag_;

public class TagGroupFormTest extends AppTestBase {

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private boolean keyboardShown() {
        // Robolectric has no real keyboard, so visibility is read from the shadow
        // InputMethodManager.
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    private List<String> tagNames(long groupId) {
        List<String> names = new ArrayList<>();
        // Names come back in find() order, and the tests compare them with ordered lists such as
        // [#a, #b].
        for (Object tag : tags().query().equal(Tag_.group_id, groupId).build().find()) names.add(((Tag) tag).getName());
        return names;
    }

    private void openEditForm() {
        // Edits the first row; with groups put as old then other, that row is old.
        touch(list().getChildAt(0).findViewById(R.id.more_layout));
        idle();
    }

    private void tapFab() {
        activity.mFab.performClick();
        idle();
    }

    @Test
    public void createStoresTheGroupAndItsTagsAndRefusesABlankName() {
        start();
        tapFab();
        assertEquals(R.mipmap.ic_done_white_36dp, resId(activity.mFab.getDrawable()));
        assertTrue(keyboardShown());
        assertFalse(menuItem(R.id.action_delete).isVisible());

        // Of '#a #b c' only the two #-prefixed words count, which matches the stored [#a, #b]
        // below.
        field(R.id.tags).setText("#a #b c");
        assertEquals(string(R.string.number_of_tags, 2), menuItem(R.id.action_count).getTitle().toString());

        // A name of only spaces is refused like an empty one: the error dialog shows, nothing is
        // stored and the form stays open.
        field(R.id.name).setText("  ");
        tapFab();
        assertEquals(string(R.string.err_taggroupname), dialogText());
        assertEquals(0, groups().count());
        assertNotNull(field(R.id.name));

        field(R.id.name).setText("holiday");
        tapFab();
        assertEquals(string(R.string.taggroup_created), dialogText());
        TagGroup group = groups().getAll().get(0);
        assertEquals("holiday", group.getName());
        assertEquals(Arrays.asList("#a", "#b"), tagNames(group.getId()));
        assertEquals(Collections.singletonList("holiday"), rowTitles());
        assertFalse(keyboardShown());
    }

    @Test
    public void editReplacesTheNameAndTagsAndRefusesABlankName() {
        long id = putGroup("old", "#x", "#y");
        putGroup("other", "#o");
        start();
        openEditForm();
        assertEquals("old", field(R.id.name).getText().toString());
        assertEquals("#x #y", field(R.id.tags).getText().toString());

        field(R.id.name).setText("");
        tapFab();
        assertEquals(string(R.string.err_taggroupname), dialogText());
        assertEquals("old", groups().get(id).getName());
        // After a refused edit the keyboard stays up for another try.
        assertTrue(keyboardShown());

        field(R.id.name).setText("new");
        field(R.id.tags).setText("#z");
        tapFab();
        assertEquals(string(R.string.taggroup_updated), dialogText());
        assertEquals("new", groups().get(id).getName());
        assertEquals(Collections.singletonList("#z"), tagNames(id));
        // 2 is #z plus other's #o, so #x and #y have left the box, not just the group.
        assertEquals(2, tags().count());
        assertEquals(Arrays.asList("new", "other"), rowTitles());
    }

    @Test
    public void deleteRemovesTheGroupAndItsTags() {
        long id = putGroup("a", "#x", "#y");
        long other = putGroup("b", "#o");
        start();
        openEditForm();
        assertTrue(menuItem(R.id.action_delete).isVisible());

        // Clicks the item's action view, not the item itself.
        menuItem(R.id.action_delete).getActionView().performClick();
        idle();
        assertEquals(string(R.string.taggroup_deleted), dialogText());
        assertNull(groups().get(id));
        // Only group a's tags go; other's #o stays and is the one tag left.
        assertEquals(Collections.singletonList("#o"), tagNames(other));
        assertEquals(1, tags().count());
        assertEquals(Collections.singletonList("b"), rowTitles());
    }
}
