package zenmetor.sitonmylab.com.zenmetor.View;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmetor.sitonmylab.com.zenmetor.Adapter.TagGroupsAdapter;
import zenmetor.sitonmylab.com.zenmetor.Helper.FragmentHelper;
import zenmetor.sitonmylab.com.zenmetor.Helper.PreferenceHelper;
import zenmetor.sitonmylab.com.zenmetor.Listener.TagsCopiedListener;
import zenmetor.sitonmylab.com.zenmetor.Model.App;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup;
import zenmetor.sitonmylab.com.zenmetor.R;

/**
 * MainActivityFragment is the host Fragment of the Recycler View
 * where the TagGroups are displayed
 */

public class MainActivityFragment extends Fragment {

    private final String LOG_TAG = getClass().getName();

    private BoxStore mBoxStore;
    private Box mTagGroupsBox;

    private EmptyRecyclerView mRecyclerView;
    private TagGroupsAdapter mAdapter;

    private FloatingActionButton mFab;

    /**
     * loadTagGroups replaces this list. The adapter is given the BoxStore, not this list.
     */
    private List<TagGroup> mTagGroupsList = new ArrayList<>();

    private MenuItem mMenuSort;
    /**
     * Default until onResume reads the stored mode.
     */
    private int mSort = TagGroupsAdapter.SORT_BY_NAME;

    private TagsCopiedListener mCopyPasteListener;

    private RoundDialog mDialog;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public MainActivityFragment() {
    }

    @Override
    public void onPause() {

        // write active sorting mode to preferences
        PreferenceHelper.setCurrentSort(getContext(), mSort);

        super.onPause();
    }

    @Override
    public void onResume() {
        // The other fragments set a done icon on the shared FAB, so the add icon is restored on
        // every resume.
        mFab.setImageResource(R.mipmap.ic_add_white_36dp);

        // set sorting mode
        mSort = PreferenceHelper.getCurrentSort(getContext());

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        setHasOptionsMenu(true); // registers to receive menu event calls

        View view = inflater.inflate(R.layout.fragment_main, container, false);

        init_BoxStore();
        init_Views(view);
        loadTagGroups();

        return view;

    }

    // Menus

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_main, menu);

        mMenuSort = menu.findItem(R.id.action_sort);

        // set icon depending on active sorting mode
        if (mSort == TagGroupsAdapter.SORT_BY_NAME) {
            mMenuSort.setIcon(R.mipmap.sort_name);
            mAdapter.sort(TagGroupsAdapter.SORT_BY_NAME);

        } else if (mSort == TagGroupsAdapter.SORT_BY_USE) {
            mMenuSort.setIcon(R.mipmap.sort_use);
            mAdapter.sort(TagGroupsAdapter.SORT_BY_USE);

        } else if (mSort == TagGroupsAdapter.SORT_BY_DAYOFWEEK) {
            mMenuSort.setIcon(R.mipmap.sort_dayofweek);
            mAdapter.sort(TagGroupsAdapter.SORT_BY_DAYOFWEEK);

        } else if (mSort == TagGroupsAdapter.SORT_BY_TIMEOFDAY) {
            mMenuSort.setIcon(R.mipmap.sort_timeofday);
            mAdapter.sort(TagGroupsAdapter.SORT_BY_TIMEOFDAY);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // true marks the click as consumed. Unmatched items fall through to super.
        boolean handled = true;

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_sort) {

            // change icon and sorting mode
            if (mSort == TagGroupsAdapter.SORT_BY_DAYOFWEEK) {

                mAdapter.sort(TagGroupsAdapter.SORT_BY_NAME);
                mSort = TagGroupsAdapter.SORT_BY_NAME;
                item.setIcon(R.mipmap.sort_name);

            } else if (mSort == TagGroupsAdapter.SORT_BY_NAME) {

                mAdapter.sort(TagGroupsAdapter.SORT_BY_USE);
                mSort = TagGroupsAdapter.SORT_BY_USE;
                item.setIcon(R.mipmap.sort_use);

            } else if (mSort == TagGroupsAdapter.SORT_BY_USE) {

                mAdapter.sort(TagGroupsAdapter.SORT_BY_TIMEOFDAY);
                mSort = TagGroupsAdapter.SORT_BY_TIMEOFDAY;
                item.setIcon(R.mipmap.sort_timeofday);

            } else if (mSort == TagGroupsAdapter.SORT_BY_TIMEOFDAY) {

                mAdapter.sort(TagGroupsAdapter.SORT_BY_DAYOFWEEK);
                mSort = TagGroupsAdapter.SORT_BY_DAYOFWEEK;
                item.setIcon(R.mipmap.sort_dayofweek);
            }

            // animate data change
            mRecyclerView.scheduleLayoutAnimation();

        } else if (id == R.id.action_settings) {

            FragmentHelper.loadSettingsFragment(getActivity().getSupportFragmentManager());


        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;

    }

    /**
     * Initialize ObjectBox.
     */
    private void init_BoxStore() {
        mBoxStore = ((App) getActivity().getApplication()).getBoxStore();
        mTagGroupsBox = mBoxStore.boxFor(TagGroup.class);
    }

    /**
     * Initialize the views.
     *
     * @param view the fragment's root view
     */
    private void init_Views(View view) {

        // hide back arrow
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // expand header
        ((MainActivity) getActivity()).mAppBar.setExpanded(true);


        // Floating Action Button
        mFab = ((MainActivity) getActivity()).mFab;

        // New TagGroup button
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentHelper.loadNewTagGroupFragment(getActivity().getSupportFragmentManager());
            }
        });

        // display FAB
        mFab.show();

        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Empty View
        View emptyView = view.findViewById(R.id.todo_list_empty_view);
        TextView emptyTextView = view.findViewById(R.id.todo_list_empty_textview);
        mRecyclerView.setEmptyView(emptyView, emptyTextView);

        // tags copied listener for dialogs
        mCopyPasteListener = new TagsCopiedListener() {

            @Override
            public void onTagsCopied(long count) {

                // count is not used. Every copy event shows the same message, in place of the
                // previous one if that is still showing.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mDialog = new RoundDialog(getContext(), R.string.tags_copied);
                mDialog.show();

            }
        };

        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // set default animator
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // drop down list divider
        mRecyclerView.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, 20));

        // specify an adapter
        mAdapter = new TagGroupsAdapter(getContext(), mBoxStore, mCopyPasteListener, mSort);
        mRecyclerView.setAdapter(mAdapter);

        // animate FAB on scroll
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visibility checks keep hide() and show() from being called on every scroll
                // event. Scrolling down hides the FAB, and scrolling up shows it.
                if (dy > 0 && mFab.getVisibility() == View.VISIBLE) {
                    mFab.hide();
                } else if (dy < 0 && mFab.getVisibility() != View.VISIBLE) {
                    mFab.show();
                }
            }
        });
    }

    /**
     * Load all TagGroups from the database.
     */
    private void loadTagGroups() {

        // load items from database
        mTagGroupsList = mTagGroupsBox.getAll();

        // sort by number of uses
        Collections.sort(mTagGroupsList, TagGroup.Comparators.TagGroupByUseComparator);
    }

}
