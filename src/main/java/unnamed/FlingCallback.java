/*
 * Abstract fling handler given integer X and Y velocities; returns a boolean.
 */
package unnamed;

public abstract class FlingCallback {
    public abstract boolean onFling(int velocityX, int velocityY);
}
