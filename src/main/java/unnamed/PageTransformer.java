/*
 * Callback that adjusts one page view for its given position.
 */
package unnamed;

import android.view.View;

public interface PageTransformer {
	public void transformPage(View view, float position);
}
