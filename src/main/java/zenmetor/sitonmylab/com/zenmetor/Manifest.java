/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package zenmetor.sitonmylab.com.zenmetor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="zenmetor.sitonmylab.com.zenmetor.permission.C2D_MESSAGE";
    }
}
