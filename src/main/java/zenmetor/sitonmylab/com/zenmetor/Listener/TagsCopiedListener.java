package zenmetor.sitonmylab.com.zenmetor.Listener;

/**
 * Allows groups to respond when tags are copied
 */

public interface TagsCopiedListener {
    /**
     * Called when tags are copied
     */
    void onTagsCopied(long count);
}
