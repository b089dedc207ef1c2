package zenmetor.sitonmylab.com.zenmetor.Model;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Comparator;
import java.util.List;

import zenmetor.sitonmylab.com.zenmetor.Helper.TimeHelper;

@Entity
public class TagGroup {

    private String name;
    /**
     * Assignable id: this is 0 until the first put, which writes the assigned id back here.
     */
    @Id(assignable=true)
    long id;
    private boolean fav;

    /**
     * Matches the name of the id property in TagGroup_.
     */
    public static final String ID = "id";

    // Number of times the group's tags were used
    int use;

    // Database stored values of different things
    int use_mon;
    int use_tue;
    int use_wed;
    int use_thur;
    int use_fri;
    int use_sat;
    int use_sun;

    int use_morning;
    int use_afternoon;
    int use_evening;

    public TagGroup(){
        // Keep empty
    }

    // Constructor for tag group
    public TagGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public boolean isFav() {
        return fav;
    }

    /**
     * The change reaches the database only on the next put.
     */
    public void setFav(boolean fav) {
        this.fav = fav;
    }

    /**
     * Counts Tags whose group_id equals this id. A group that has not been stored has id 0, so it
     * counts the tags with group_id 0.
     */
    public long getCount(BoxStore boxStore) {
        // Get box as object
        Box<Tag> tagsBox = boxStore.boxFor(Tag.class);
        // Count how many records of tags are there where group is id
        return tagsBox.query().equal(Tag_.group_id, id).build().count();
    }

    // Gets a string of all the tags in the group joined by a space
    public String getTags(BoxStore boxStore) {
        // Each name is followed by a space and the result is trimmed, so an empty group gives "".
        // Every call, even for an empty group, counts as a use and writes the group to the store.
        String string = "";
        // Get box as object
        Box<Tag> tagsBox = boxStore.boxFor(Tag.class);

        // Get list of all tags where each tag has the given group ID
        List<Tag> tags = tagsBox.query().equal(Tag_.group_id, id).build().find();

        // Populate temp string with each tag's name.
        for (Tag tag : tags)
            string += tag.getName() + " ";

        // Record this use of the group
        doMetrics(boxStore);

        return string.trim();
    }

    public int getUse() {
        return use;
    }

    // Reset all the metrics to zero
    public void resetMetrics() {
        // Only this object changes, and the zeros are saved on the next put. name and fav are left
        // unchanged.
        use = 0;
        use_mon = 0;
        use_tue = 0;
        use_wed = 0;
        use_thur = 0;
        use_fri = 0;
        use_sat = 0;
        use_sun = 0;

        use_morning = 0;
        use_afternoon = 0;
        use_evening = 0;
    }

    //remove all tags and groups
    public static void removeAll(BoxStore boxStore){
        //get box as object
        Box<Tag> tagsBox = boxStore.boxFor(Tag.class);
        Box<TagGroup> tagGroupsBox = boxStore.boxFor(TagGroup.class);

        // Empties both boxes completely, not only the tags of one group.
        tagsBox.removeAll();
        tagGroupsBox.removeAll();
    }

    //Count a use of the group by time of day and day of week, then save it
    private void doMetrics(BoxStore boxStore){
        // Increase number of times used
        use++;

        //log time metrics, reading the clock once so that one branch matches
        TimeHelper.TimeOfDay timeOfDay = TimeHelper.getTimeOfDay();
        if (timeOfDay == TimeHelper.TimeOfDay.MORNING)
            use_morning ++;
        else if (timeOfDay== TimeHelper.TimeOfDay.AFTERNOON)
            use_afternoon ++;
        else if (timeOfDay== TimeHelper.TimeOfDay.EVENING)
            use_evening ++;

        //log day of the week
        TimeHelper.DayOfWeek dayOfWeek = TimeHelper.getDayOfWeek();
        if (dayOfWeek == TimeHelper.DayOfWeek.MONDAY){
            use_mon++;
        }else if (dayOfWeek == TimeHelper.DayOfWeek.TUESDAY){
            use_tue++;
        }else if (dayOfWeek == TimeHelper.DayOfWeek.WEDNESDAY){
            use_wed++;
        }else if (dayOfWeek == TimeHelper.DayOfWeek.THURSDAY){
            use_thur++;
        }else if (dayOfWeek == TimeHelper.DayOfWeek.FRIDAY){
            use_fri++;
        }else if (dayOfWeek == TimeHelper.DayOfWeek.SATURDAY){
            use_sat++;
        }else if (dayOfWeek == TimeHelper.DayOfWeek.SUNDAY){
            use_sun++;
        }
        //save the metrics back into the database
        Box<TagGroup> tagGroupsBox = boxStore.boxFor(TagGroup.class);
        // put saves the whole group, name and fav included, and sets id if it was 0.
        tagGroupsBox.put(this);
    }

    public static class Comparators {

        public static Comparator<TagGroup> TagGroupByNameComparator = new Comparator<TagGroup>() {
            @Override
            public int compare(TagGroup lhs, TagGroup rhs) {
                // Both names must be non-null, or compareTo throws.
                return lhs.getName().compareTo(rhs.getName());
            }
        };

        public static Comparator<TagGroup> TagGroupByUseComparator = new Comparator<TagGroup>() {
            @Override
            public int compare(TagGroup lhs, TagGroup rhs) {
                // Higher use sorts first.
                return rhs.getUse() - lhs.getUse();
            }
        };

    }

}
