/*
 * Shows every stored tag group, or in the time-based modes only those used in the current slot, as
 * RecyclerView rows read from an ObjectBox store. The constructor loads the rows through sort(),
 * which replaces the backing list and redraws it. Each bind then wires a row to the group it
 * shows. Tapping a row copies the group's tags to the clipboard and reports the tag count to the
 * listener, and a long press may also launch Instagram. The heart toggles and saves the favourite
 * flag, and the more button swaps in an edit fragment for the group's id.
 */
package zenmetor.sitonmylab.com.zenmetor.Adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmetor.sitonmylab.com.zenmetor.Helper.TimeHelper;
import zenmetor.sitonmylab.com.zenmetor.Listener.TagsCopiedListener;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup_;
import zenmetor.sitonmylab.com.zenmetor.R;
import zenmetor.sitonmylab.com.zenmetor.View.EditTagGroupFragment;

public class TagGroupsAdapter extends RecyclerView.Adapter<TagGroupsAdapter.MyViewHolder> {

    private static final String LOG_TAG="QT-Adapter";

    private Context mContext;
    /**
     * Backing list for the rows; addTagGroups swaps in the list the store returned rather than
     * copying into it, so its order is the one sort() produced.
     */
    private List<TagGroup> mTagGroupsList;
    private BoxStore mBoxStore;
    /**
     * Raw Box for TagGroup, created once in the constructor; sort() and setFav() read and write
     * through it.
     */
    private Box mTagGroupsBox;
    private TagsCopiedListener mListener;
    private SharedPreferences mSharedPreferences;

    /**
     * Sort modes accepted by sort(); PreferenceHelper persists one of these ints and falls back to
     * SORT_BY_NAME.
     */
    public static final int SORT_BY_NAME=0;
    public static final int SORT_BY_USE=1;
    public static final int SORT_BY_TIMEOFDAY=2;
    public static final int SORT_BY_DAYOFWEEK=3;

    /**
     * Last mode passed to sort(), stored even when it matches none of the constants;
     * getCurrentSortingMode() reads it back.
     */
    private int mSort =SORT_BY_NAME;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView fav;
        public LinearLayout fav_layout;
        public LinearLayout more_layout;
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            count=view.findViewById(R.id.count);
            fav=view.findViewById(R.id.fav);
            fav_layout=view.findViewById(R.id.fav_layout);
            more_layout=view.findViewById(R.id.more_layout);
        }
    }

    public TagGroupsAdapter(Context context, BoxStore boxStore, TagsCopiedListener listener, int sort) {
        mContext=context;
        mBoxStore=boxStore;
        mListener=listener;
        // Set before sort() on the next lines, which reads this box to fill the list;
        // mSharedPreferences can come after because sort() does not use it.
        mTagGroupsBox =mBoxStore.boxFor(TagGroup.class);
        mTagGroupsList=new ArrayList<>();
        sort(sort);
        mSharedPreferences= PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //inflate new list_row layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Captured as final so the listeners below act on the group this holder shows now; a
        // recycled holder gets fresh listeners on its next bind.
        final TagGroup tagGroup = mTagGroupsList.get(position);
        //create views
        holder.title.setText(tagGroup.getName());
        // The count is read through the store on every bind, so it reflects tag edits once the row
        // is rebound.
        holder.count.setText(mContext.getString(R.string.number_of_tags_with_word,tagGroup.getCount(mBoxStore)));
        //set favourite images
        if (tagGroup.isFav()) holder.fav.setImageResource(R.mipmap.heart_filled);
        else holder.fav.setImageResource(R.mipmap.heart);

        //heart click
        holder.fav_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN acts, so the favourite flips as soon as the finger lands;
                // returning true for every event keeps touches on the heart from reaching the
                // row's click and long-click handlers.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //toggle fav
                        setFav(holder, tagGroup);
                        break;
                }
                return true;
            }
        });


        //edit item
        holder.more_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // The cast assumes the adapter's context is a FragmentActivity; any other
                        // context throws ClassCastException here.
                        FragmentManager fragmentManager= ((FragmentActivity)mContext).getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                        //open the edit fragment for this tag group
                        EditTagGroupFragment editTagGroupFragment=new EditTagGroupFragment();
                        Bundle args= new Bundle();
                        args.putLong("id",tagGroup.getId());
                        editTagGroupFragment.setArguments(args);
                        // replace() swaps the editor into the R.id.fragment container, and the
                        // editor learns which group to open only from the id stored in its
                        // arguments under "id".
                        fragmentTransaction.replace(R.id.fragment, editTagGroupFragment);
                        fragmentTransaction.commit();
                        break;
                }
                return true;
            }
        });

        //copy the tag
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTags(tagGroup);
            }
        });

        // Returning true even when the preference is off consumes the long press, so it never
        // falls through to the normal click copy.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // pref_longpress defaults to true, so until the user turns it off a long press
                // copies the tags and then opens Instagram.
                if (mSharedPreferences.getBoolean("pref_longpress", true)){
                    copyTags(tagGroup);
                    openInstagram();
                }
                return true;
            }
        });

    }


    /**
     * Reloads from the store on every call, so store edits appear after re-sorting. SORT_BY_NAME
     * and SORT_BY_USE reorder all groups. SORT_BY_TIMEOFDAY and SORT_BY_DAYOFWEEK keep only groups
     * used in the current time slot, in query order. Any other mode keeps getAll() order.
     */
    public void sort(int mode){

        List<TagGroup>  tagGroups;
        // Loaded first for every mode; the time-based cases overwrite it with a query, and if the
        // current slot matches none of their branches this full list is shown in getAll() order.
        tagGroups=mTagGroupsBox.getAll();
        //remember current sorting mode
        mSort =mode;

        //sort and refresh
        switch (mode){
            case SORT_BY_NAME:
                // Collections.sort reorders the list from getAll() in place using the comparators
                // defined on TagGroup.
                Collections.sort(tagGroups, TagGroup.Comparators.TagGroupByNameComparator);
                break;
            case SORT_BY_USE:
                Collections.sort(tagGroups, TagGroup.Comparators.TagGroupByUseComparator);
                break;
            case SORT_BY_TIMEOFDAY:
                //set up time of day query
                TimeHelper.TimeOfDay currentTimeOfDay;
                currentTimeOfDay= TimeHelper.getTimeOfDay();

                // Each branch keeps groups whose use counter for this part of the day is above 0;
                // in the MORNING, for example, only rows with use_morning of 1 or more are listed.
                if (currentTimeOfDay== TimeHelper.TimeOfDay.MORNING)
                    tagGroups =mTagGroupsBox.query().greater(TagGroup_.use_morning,0).build().find();
                else if (currentTimeOfDay== TimeHelper.TimeOfDay.AFTERNOON)
                    tagGroups =mTagGroupsBox.query().greater(TagGroup_.use_afternoon,0).build().find();
                else if (currentTimeOfDay== TimeHelper.TimeOfDay.EVENING)
                    tagGroups =mTagGroupsBox.query().greater(TagGroup_.use_evening,0).build().find();
                break;
            case SORT_BY_DAYOFWEEK:
                //set up day of week query
                TimeHelper.DayOfWeek currentDayOfWeek;
                currentDayOfWeek = TimeHelper.getDayOfWeek();

                // Same filter per weekday: on a TUESDAY only groups with use_tue greater than 0
                // are listed, in the order the query returns them.
                if (currentDayOfWeek == TimeHelper.DayOfWeek.MONDAY)
                    tagGroups = mTagGroupsBox.query().greater(TagGroup_.use_mon, 0).build().find();
                else if (currentDayOfWeek == TimeHelper.DayOfWeek.TUESDAY)
                    tagGroups = mTagGroupsBox.query().greater(TagGroup_.use_tue, 0).build().find();
                else if (currentDayOfWeek == TimeHelper.DayOfWeek.WEDNESDAY)
                    tagGroups = mTagGroupsBox.query().greater(TagGroup_.use_wed, 0).build().find();
                else if (currentDayOfWeek == TimeHelper.DayOfWeek.THURSDAY)
                    tagGroups = mTagGroupsBox.query().greater(TagGroup_.use_thur, 0).build().find();
                else if (currentDayOfWeek == TimeHelper.DayOfWeek.FRIDAY)
                    tagGroups = mTagGroupsBox.query().greater(TagGroup_.use_fri, 0).build().find();
                else if (currentDayOfWeek == TimeHelper.DayOfWeek.SATURDAY)
                    tagGroups = mTagGroupsBox.query().greater(TagGroup_.use_sat, 0).build().find();
                else if (currentDayOfWeek == TimeHelper.DayOfWeek.SUNDAY)
                    tagGroups = mTagGroupsBox.query().greater(TagGroup_.use_sun, 0).build().find();

                break;
        }

        //add to list
        addTagGroups(tagGroups);

    }
    
    @Override
    public int getItemCount() {
        return mTagGroupsList.size();
    }

    //add the tags to the list when they are loaded
    private void addTagGroups(List<TagGroup> tagGroups){
        //clear list in case its been used before
        mTagGroupsList.clear();
        //fill list with saved tag groups
        mTagGroupsList=tagGroups;
        // The whole list has been swapped, so every row is redrawn instead of notifying single
        // changes.
        notifyDataSetChanged();
    }


    /**
     * Puts the group's tags text on the system clipboard under the label from R.string.tags,
     * replacing whatever was copied before, then passes the group's tag count to the listener.
     */
    private void copyTags(TagGroup tagGroup){
        //this copies the tags to the clipboard and notifies the listener

        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData newClip = ClipData.newPlainText(mContext.getString(R.string.tags), tagGroup.getTags(mBoxStore));
        clipboard.setPrimaryClip(newClip);
        //let the listener know how many tags have been copied
        mListener.onTagsCopied(tagGroup.getCount(mBoxStore));
    }


    /**
     * Launches the package named by R.string.instagram_packagename; if that yields no launch
     * intent or no activity, it opens R.string.instagram_url with an ACTION_VIEW intent instead.
     */
    private void openInstagram(){
        try {
            Intent LaunchIntent = mContext.getPackageManager()
                    .getLaunchIntentForPackage(mContext.getString(R.string.instagram_packagename));
            mContext.startActivity(LaunchIntent);
        } catch (ActivityNotFoundException|NullPointerException e) {
            //this will throw nullpointerexception if instagram isnt installed
            //open instagram web instead
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(mContext.getString(R.string.instagram_url))));
        }
    }

    private void setFav(MyViewHolder holder, TagGroup tagGroup){

        // Flips the flag and saves it at once with put(), then draws the icon from the new value;
        // row positions stay as they were until sort() runs again.
        tagGroup.setFav(!tagGroup.isFav());
        //update tag settings
        mTagGroupsBox.put(tagGroup);

        //set image
        if (tagGroup.isFav()){
            holder.fav.setImageResource(R.mipmap.heart_filled);
        }else{
            holder.fav.setImageResource(R.mipmap.heart);
        }

    }


    /**
     * Returns the mode recorded by the last sort() call, including the one the constructor makes.
     */
    public int getCurrentSortingMode(){
        return mSort;
    }
}
