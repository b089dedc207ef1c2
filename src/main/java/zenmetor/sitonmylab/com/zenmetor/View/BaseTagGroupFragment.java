package zenmetor.sitonmylab.com.zenmetor.View;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import zenmetor.sitonmylab.com.zenmetor.Helper.KeyboardHelper;
import zenmetor.sitonmylab.com.zenmetor.Helper.TagHelper;
import zenmetor.sitonmylab.com.zenmetor.Model.App;
import zenmetor.sitonmylab.com.zenmetor.Model.Tag;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup;
import zenmetor.sitonmylab.com.zenmetor.R;

/**
 * BaseTagGroup is a Fragment for the shared methods of
 * New- and EditTagGroupFragments.
 */

public class BaseTagGroupFragment extends Fragment {

    private BoxStore mBoxStore;
    private Box mTagGroupsBox;
    private Box mTagsBox;

    private EditText mNameEditText;
    private EditText mTagsEditText;
    // The tag counter's watcher, replaced each time the menu is built.
    private TextWatcher mCountWatcher;

    /**
     * Builds the shared form. Subclasses call this through super, so the returned view, the boxes
     * and the EditText fields all come from this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basetaggroup, container, false);
        setHasOptionsMenu(true);
        // The boxes are opened before the views so subclasses can query the database as soon as
        // this returns.
        init_BoxStore();
        init_Views(view);
        return view;
    }

    /**
     * Initialize ObjectBox.
     */
    protected void init_BoxStore() {
        // Needs the fragment to be attached. The Application must be App, or the cast throws.
        mBoxStore = ((App) getActivity().getApplication()).getBoxStore();
        mTagGroupsBox = mBoxStore.boxFor(TagGroup.class);
        mTagsBox = mBoxStore.boxFor(Tag.class);
    }

    /**
     * Initialize the views.
     *
     * @param view the fragment's root view
     */
    protected void init_Views(View view) {

        // expand header
        ((MainActivity) getActivity()).mAppBar.setExpanded(true);

        mNameEditText = view.findViewById(R.id.name);
        mTagsEditText = view.findViewById(R.id.tags);
    }

    /**
     * Get the box holding the TagGroups.
     *
     * @return Box for TagGroup objects
     */
    protected Box getTagGroupsBox() {
        return mTagGroupsBox;
    }

    /**
     * Get the box holding the tags.
     *
     * @return Box for Tag objects
     */
    protected Box getTagsBox() {
        return mTagsBox;
    }

    /**
     * Get a reference to the EditText field for the name.
     *
     * @return EditText for the name input
     */
    protected EditText getNameEditText() {
        return mNameEditText;
    }

    /**
     * Get a reference to the EditText field for the tags.
     *
     * @return EditText for the tags input
     */
    protected EditText getTagsEditText() {
        return mTagsEditText;
    }

    @Override
    public void onPause() {
        // Hides the keyboard before super.onPause() so it does not stay open over the next screen.
        KeyboardHelper.hideKeyboard(getContext()); // hide keyboard if visible
        super.onPause();
    }

    // Menus

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_edit, menu);

        // find the menu item
        final MenuItem menuCount = menu.findItem(R.id.action_count);

        // set the number of tags
        updateCount(menuCount, TagHelper.countTags(getTagsEditText().getText().toString()));

        // update the tag counter on text change
        getTagsEditText().removeTextChangedListener(mCountWatcher);
        mCountWatcher = new TextWatcher() {

            // TextWatcher requires all three callbacks. Only afterTextChanged is used.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Recounts the whole text on every edit. menuCount is the item from the menu built in
            // this call.
            public void afterTextChanged(Editable s) {
                updateCount(menuCount, TagHelper.countTags(s.toString()));
            }
        };
        getTagsEditText().addTextChangedListener(mCountWatcher);
    }

    /**
     * Update the menu counter text.
     *
     * @param menuCount menu item
     * @param count     quantity
     */
    private void updateCount(MenuItem menuCount, int count) {
        // number_of_tags is a format string, and count fills its placeholder.
        menuCount.setTitle(getString(R.string.number_of_tags, count));
    }
}
