/*
 * Applies image and tint attributes to an ImageView. loadAttributes reads the view's styled
 * attributes, sets a drawable from them only when none is present, and applies the tint list and
 * mode. applyTint later re-tints the current drawable from tintList using the view's drawable
 * state. Both run the drawable through DrawableSupport.fix first.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class ImageViewTintHelper {
    public final ImageView view;
    public TintSettings tintList;
    public int tintMode = 0;

    public ImageViewTintHelper(ImageView imageView) {
        this.view = imageView;
    }

    /**
     * No drawable means no work; with tintList null only the fix step runs.
     */
    public final void applyTint() {
        ImageView imageView = this.view;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableSupport.fix(drawable);
        }
        if (drawable != null) {
            TintSettings tintInfo = this.tintList;
            if (tintInfo != null) {
                DrawableTintHelper.tintDrawable(drawable, tintInfo, imageView.getDrawableState());
            }
        }
    }

    public final void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        ImageView imageView = this.view;
        QuestionData question = QuestionData.obtain(imageView.getContext(), attributeSet, StyleableResources.imageViewAttrs, defStyleAttr);
        TypedArray typedArray = (TypedArray) question.data;
        ViewAttributes.save(imageView, imageView.getContext(), StyleableResources.imageViewAttrs, attributeSet, typedArray, defStyleAttr);
        try {
            Drawable drawable = imageView.getDrawable();
            // A drawable already on the view takes precedence over the attribute; -1 marks a
            // missing resource id.
            if (drawable == null) {
                int resourceId = typedArray.getResourceId(1, -1);
                if (resourceId != -1 && (drawable = DrawableLoader.load(imageView.getContext(), resourceId)) != null) {
                    imageView.setImageDrawable(drawable);
                }
            }
            if (drawable != null) {
                DrawableSupport.fix(drawable);
            }
            if (typedArray.hasValue(2)) {
                imageView.setImageTintList(question.getTintList(2));
            }
            if (typedArray.hasValue(3)) {
                imageView.setImageTintMode(DrawableSupport.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycling sits in finally so the styled attributes are released even if loading or
            // tinting throws.
            question.recycle();
        }
    }
}
