/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for code to use.
 */
package evdador.strong_link;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "evdador.strong_link.permission.C2D_MESSAGE";
    }
}
