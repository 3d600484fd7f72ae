/*
 * View parent that always reports itself terminal and decides once, at construction, whether it
 * lies inside a leaf container by climbing through the containers of its item's ancestors.
 */
package unnamed;

public class TerminalNode extends ViewParent implements KeyEventHandler {

	public final boolean leaf;

	public TerminalNode() {
		super(true);
		initParent(null);
		ViewItem item = getItem();
		Node node = item instanceof ViewNode ? (ViewNode) item : null;
		boolean isLeaf = false;
		// Walk up the containers until one reports itself as a leaf
		if (node != null) {
			// The climb begins at the container of this parent's own item and stops at the first
			// item that is not a ViewNode; the result is fixed in leaf and never recomputed.
			ViewParent container = node.getContainer();
			while (true) {
				if (container.isLeaf()) {
					isLeaf = true;
					break;
				}
				ViewItem parentItem = container.getItem();
				Node parentNode = parentItem instanceof ViewNode ? (ViewNode) parentItem : null;
				if (parentNode == null) {
					break;
				}
				container = parentNode.getContainer();
			}
		}
		leaf = isLeaf;
	}

	@Override
	public final boolean isLeaf() {
		return leaf;
	}

	@Override
	public final boolean isTerminal() {
		return true;
	}

}
