/*
 * Checks TagHelper on one mixed string: tags come back in order, "&#39;" and "#dog;" are skipped
 * because a semicolon follows them, and a lone "#" yields nothing.
 */
package zenmetor.sitonmylab.com.zenmetor.Helper;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class TagHelperTest {

    @Test
    public void tagsAreHashAndLettersOrDigitsNotFollowedBySemicolon() {
        String text = "#cat dog #Dog2\n#a#b it&#39;s #dog; #";
        assertEquals(Arrays.asList("#cat", "#Dog2", "#a", "#b"), TagHelper.toTagList(text));
        assertEquals(4, TagHelper.countTags(text));
        assertEquals(Collections.emptyList(), TagHelper.toTagList("no tags here"));
        assertEquals(0, TagHelper.countTags(""));
    }
}
