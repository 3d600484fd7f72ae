/*
 * Extends Callback with a hook that receives the Throwable behind a failure.
 */
package unnamed;

public interface FailureCallback extends Callback
{
    void onFailure(final Throwable error);
}
