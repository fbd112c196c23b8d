/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package iscon.dev.shayriandsms;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "iscon.dev.shayriandsms.permission.C2D_MESSAGE";
    }
}
