/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package appcollection.djsongmixer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="appcollection.djsongmixer.permission.C2D_MESSAGE";
    }
}
