package zenmetor.sitonmylab.com.zenmetor.Helper;

import java.util.Calendar;
import java.util.Date;

/**
 * Methods to help with time related tasks.
 * For one a collection of enums for types of day, and week etc without duplicating them in code.
 */

public class TimeHelper {

    public enum DayOfWeek {
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY
    }

    public enum TimeOfDay {
        MORNING,
        AFTERNOON,
        EVENING
    }

    /**
     * @return the part of the day the current hour (24hr clock) falls in
     */
    public static TimeOfDay getTimeOfDay(){
        TimeOfDay toReturn = TimeOfDay.MORNING;

        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        // HOUR_OF_DAY is 0-23 in the default time zone, so one branch always matches: 0-11
        // morning, 12-17 afternoon, 18-23 evening.
        if (hour >= 0 && hour < 12) {
            toReturn = TimeOfDay.MORNING;
        } else if (hour >= 12 && hour < 18) {
            toReturn = TimeOfDay.AFTERNOON;
        } else if (hour >= 18 && hour < 24) {
            toReturn = TimeOfDay.EVENING;
        }

        return toReturn;
    }

    /**
     * Calendar starts its week on Sunday while DayOfWeek starts on Monday, so days are mapped by
     * name and never by ordinal.
     */
    public static DayOfWeek getDayOfWeek(){
        DayOfWeek toReturn;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int day = c.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY: toReturn = DayOfWeek.SUNDAY;
                break;
            case Calendar.MONDAY: toReturn = DayOfWeek.MONDAY;
                break;
            case Calendar.TUESDAY: toReturn = DayOfWeek.TUESDAY;
                break;
            case Calendar.WEDNESDAY: toReturn = DayOfWeek.WEDNESDAY;
                break;
            case Calendar.THURSDAY: toReturn = DayOfWeek.THURSDAY;
                break;
            case Calendar.FRIDAY: toReturn = DayOfWeek.FRIDAY;
                break;
            case Calendar.SATURDAY: toReturn = DayOfWeek.SATURDAY;
                break;
            // DAY_OF_WEEK is always one of the seven constants above; this branch only makes sure
            // toReturn is assigned.
            default: toReturn = DayOfWeek.MONDAY;
        }
        return toReturn;
    }
}
