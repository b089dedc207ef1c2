/*
 * Pulls '#'-prefixed alphanumeric tags out of free text with one shared compiled pattern, either
 * as a list or as a count.
 */
package zenmetor.sitonmylab.com.zenmetor.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagHelper {
    /**
     * A tag ends at a word boundary and is dropped if ';' follows it, so "#abc; #def" yields only
     * "#def", with the '#' kept.
     */
    private final static String REGEX_TAG = "(\\#[a-zA-Z0-9]+\\b)(?!;)";
    private final static Pattern REGEX_TAG_PATTERN = Pattern.compile(REGEX_TAG);
    private final static int REGEX_MATCH_ANY = 1;

    public static List<String> toTagList(String input) {
        List<String> tagsList = new ArrayList<>();
        Matcher m = REGEX_TAG_PATTERN.matcher(input);
        while (m.find())
            tagsList.add(m.group(REGEX_MATCH_ANY));
        return tagsList;
    }

    public static int countTags(String input) {
        int count = 0;
        Matcher m = REGEX_TAG_PATTERN.matcher(input);
        while (m.find())
            count++;
        return count;
    }
}
