package zenmetor.sitonmylab.com.zenmetor.View;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import zenmetor.sitonmylab.com.zenmetor.Helper.FragmentHelper;
import zenmetor.sitonmylab.com.zenmetor.Helper.KeyboardHelper;
import zenmetor.sitonmylab.com.zenmetor.Helper.TagHelper;
import zenmetor.sitonmylab.com.zenmetor.Model.Tag;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup_;
import zenmetor.sitonmylab.com.zenmetor.Model.Tag_;
import zenmetor.sitonmylab.com.zenmetor.R;

/**
 * EditTagGroupFragment is a Fragment for editing existing TagGroups.
 */

public class EditTagGroupFragment extends BaseTagGroupFragment {

    private final String LOG_TAG = getClass().getName();

    private TagGroup mTagGroup;
    private long mID;
    private FloatingActionButton mFab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basetaggroup, container, false);

        init_BoxStore();
        init_Views(view);

        // get selected tag
        if (getArguments() != null) {
            // getLong returns 0 when "id" is absent. findFirst returns null when no TagGroup has
            // this id. loadTagGroupData dereferences mTagGroup on resume, so the arguments must
            // name an existing group.
            mID = getArguments().getLong("id");
            mTagGroup = (TagGroup) getTagGroupsBox().query().equal(TagGroup_.id, mID).build().findFirst();
        }

        // The FAB belongs to the activity. Setting its listener here replaces the one set by
        // whichever fragment was shown before.
        mFab = ((MainActivity) getActivity()).mFab;

        // on fab click
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTagGroup(mTagGroup);
            }
        });

        mFab.show();


        // super inflates a second view, calls setHasOptionsMenu(true) and re-runs both inits. The
        // name and tags getters then refer to the fields of the view returned here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // find menu item
        final MenuItem menuDelete = menu.findItem(R.id.action_delete);
        // menu_edit is shared with NewTagGroupFragment. This is the only place that makes the
        // delete item visible.
        menuDelete.setVisible(true);
        // get view from menu item
        ImageView delete = (ImageView) menuDelete.getActionView();
        // add onClick listener
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes before navigating away. The keyboard is hidden while getContext() is
                // still available.
                delete();
                KeyboardHelper.hideKeyboard(getContext());
                FragmentHelper.loadMainFragment(getActivity().getSupportFragmentManager());
            }
        });
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {

        // Runs on every resume, so the fields are refilled from the database and any unsaved text
        // in them is replaced.
        loadTagGroupData();

        super.onResume();
    }

    /**
     * Load TagGroup data to populate views with.
     */
    private void loadTagGroupData() {

        String tagsString = "";

        //set name
        getNameEditText().setText(mTagGroup.getName());

        // build tags string
        List<Tag> tags = getTagsBox().query().equal(Tag_.group_id, mTagGroup.getId()).build().find();
        for (Tag tag : tags) {
            // Joins the tags with single spaces. For example, "a" and "b" give "a b ", and the
            // trailing space is trimmed below.
            tagsString += tag.getName() + " ";
        }

        //set tags
        getTagsEditText().setText(tagsString.trim());

        // set fab icon
        mFab.setImageResource(R.mipmap.ic_done_white_36dp);
    }

    /**
     * Delete the current item.
     */
    private void delete() {
        // The tags are matched by mTagGroup's id, and the group is removed by mID. Both hold the
        // same id because mTagGroup was queried by mID.
        deleteTags();
        deleteTagGroup();
        new RoundDialog(getContext(), R.string.taggroup_deleted).show();
    }

    /**
     * Delete all tags which are associated with the TagGroup ID.
     */
    private void deleteTags() {

        List<Tag> tags = getTagsBox().query().equal(Tag_.group_id, mTagGroup.getId()).build().find();

        for (Tag tag : tags) {
            getTagsBox().remove(tag.getId());
        }
    }

    /**
     * Delete TagGroup.
     */
    private void deleteTagGroup() {
        // Removes by id, so the TagGroup object does not need to be loaded again.
        getTagGroupsBox().remove(mID);
    }

    /**
     * Read input values and call saveTagGroup.
     *
     * @param item TagGroup
     */
    private void updateTagGroup(TagGroup item) {

        String name = getNameEditText().getText().toString().trim();
        String tags = getTagsEditText().getText().toString().trim();

        // save TagGroup if name isn't empty
        if (saveTagGroup(item, name, tags)) {

            FragmentHelper.loadMainFragment(getActivity().getSupportFragmentManager());

            new RoundDialog(getContext(), R.string.taggroup_updated).show();

        } else {
            // Reopens the keyboard so the user can type a name.
            KeyboardHelper.showKeyboard(getContext()); // show keyboard
            new RoundDialog(getContext(), R.string.err_taggroupname).show();
        }
    }

    /**
     * Update a TagGroup.
     *
     * @param item TagGroup to update
     * @param name TagGroup name
     * @param tags Tags string
     * @return true if it worked, false if name is empty
     */
    private boolean saveTagGroup(TagGroup item, String name, String tags) {

        boolean saved;

        // Whitespace-only names were trimmed to empty, so they also end up here. Nothing is
        // written in that case.
        if (!name.isEmpty()) {

            // update TagGroup...
            item.setName(name);
            // put with an existing id overwrites that record instead of adding a new one.
            getTagGroupsBox().put(item);

            // Tags are replaced wholesale: the old ones are removed and new ones are created from
            // the text, so Tag ids change on every save.
            deleteTags(); // delete all tags connected with the current TagGroup id

            List<String> tagsList = TagHelper.toTagList(tags);

            // ...add all new tags
            for (String tag : tagsList) {
                // item is mTagGroup here, so both give the same group id.
                getTagsBox().put(new Tag(tag, mTagGroup.getId()));
            }

            saved = true;

        } else {
            saved = false;
        }

        return saved;
    }

}
