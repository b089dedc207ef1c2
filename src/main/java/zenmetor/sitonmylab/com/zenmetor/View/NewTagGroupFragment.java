package zenmetor.sitonmylab.com.zenmetor.View;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import zenmetor.sitonmylab.com.zenmetor.Helper.FragmentHelper;
import zenmetor.sitonmylab.com.zenmetor.Helper.KeyboardHelper;
import zenmetor.sitonmylab.com.zenmetor.Helper.TagHelper;
import zenmetor.sitonmylab.com.zenmetor.Model.Tag;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup;
import zenmetor.sitonmylab.com.zenmetor.R;

/**
 * NewTagGroupFragment is a Fragment for creating new TagGroups.
 */

public class NewTagGroupFragment extends BaseTagGroupFragment {

    private final String LOG_TAG = getClass().getName();

    private FloatingActionButton mFab;

    @Override
    public void onResume() {
        // The main fragment resets the shared FAB to the add icon on resume, so the done icon is
        // set again here.
        mFab.setImageResource(R.mipmap.ic_done_white_36dp);

        // focus the name field
        getNameEditText().requestFocus();

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The keyboard opens before the views exist. The name field gets focus in onResume.
        KeyboardHelper.showKeyboard(getContext());


        // Replaces the shared FAB's listener with the create action.
        mFab = ((MainActivity) getActivity()).mFab;
        // onClick listener
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createTagGroup();
            }
        });
        mFab.show();

        // super inflates the form and opens the boxes. The getters work only after it returns.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Read input values and call saveTagGroup.
     */
    private void createTagGroup() {

        String name = getNameEditText().getText().toString().trim();
        String tags = getTagsEditText().getText().toString().trim();

        // save TagGroup if name isn't empty
        if (saveTagGroup(name, tags)) {

            // The keyboard is hidden only on success. On failure it stays open so the name can be
            // corrected.
            KeyboardHelper.hideKeyboard(getContext());
            FragmentHelper.loadMainFragment(getActivity().getSupportFragmentManager());

            new RoundDialog(getContext(), R.string.taggroup_created).show();

        } else {
            new RoundDialog(getContext(), R.string.err_taggroupname).show();
        }
    }

    /**
     * Save a new TagGroup and all Tags.
     *
     * @param name the TagGroup name
     * @param tags a tags string
     * @return true if it worked, false if name is empty
     */
    private boolean saveTagGroup(String name, String tags) {

        boolean saved;

        // save TagGroup if name isn't empty
        if (!name.isEmpty()) {

            // put returns the id assigned to the new group. The tags below are linked through it,
            // so the group must be saved first.
            long id = getTagGroupsBox().put(new TagGroup(name));

            List<String> tagsList = TagHelper.toTagList(tags);

            // add all tags
            for (String tag : tagsList) {
                getTagsBox().put(new Tag(tag, id));
            }

            saved = true;

        } else {
            saved = false;
        }

        return saved;

    }
}
