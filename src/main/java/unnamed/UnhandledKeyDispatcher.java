/*
 * Searches registered views depth-first for unhandled-key listeners kept as view tags, visiting
 * each group's children from last to first before the view itself.
 */
package unnamed;

import evdador.strong_link.R;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
	public static final ArrayList unhandledKeyListeners =
		new ArrayList<>();
	public SparseArray keyedTags;
	public WeakReference hostRef;
	public WeakHashMap registeredViews;

	public final View findUnhandledKeyView(View view) {
		// A view that is not registered, or no registry at all, returns null at once, so the
		// search never enters that view's subtree.
		WeakHashMap views = registeredViews;
		if (views == null || !views.containsKey(view)) {
			return null;
		}

		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;

			// Children are visited from the highest index down, and the first non-null match ends
			// the search.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View match = findUnhandledKeyView(group.getChildAt(i));
				if (match != null) return match;
			}
		}

		// The listeners are read from the view's R.id.tag_unhandled_key_listeners tag; a view
		// without that tag is skipped.
		ArrayList listeners =
			(ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);

		if (listeners != null) {
			// Only the most recently added listener is consulted
			int last = listeners.size() - 1;
			if (last >= 0) {
				listeners.get(last).getClass();
				UnhandledKeyHelper.dispatchUnhandled();
			}
		}

		return null;
	}

}
