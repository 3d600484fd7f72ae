/*
 * Function that passes its argument and the stored dc1 target to pb1.a, casting to Bitmap when
 * kind is 0 and to Drawable otherwise, which selects between the two overloads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class ImageTransformer implements Function1Like {
    public final int kind;
    public final yads.dc1 target;

    public ImageTransformer(yads.dc1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return yads.pb1.a(target, (Bitmap) arg);
            default:
                return yads.pb1.a(target, (Drawable) arg);
        }
    }
}
