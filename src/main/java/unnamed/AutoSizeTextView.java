package unnamed;

/**
 * A text view that can size its text to fit (the support library's auto-sizeable text view), for
 * platforms before O_MR1.
 */
public interface AutoSizeTextView {
    void setAutoSizeTextTypeUniformWithConfiguration(int minSize, int maxSize, int step, int unit);
}
