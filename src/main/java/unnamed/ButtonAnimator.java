package unnamed;

import android.widget.Button;

/**
 * Brings the five menu buttons in one after another: each fades in while sliding back from a
 * short offset to the left.
 */
public final class ButtonAnimator {
    public final Button[] buttons;

    public ButtonAnimator(Button b0, Button b1, Button b2, Button b3, Button b4) {
        this.buttons = new Button[]{b0, b1, b2, b3, b4};
    }

    public final void start() {
        for (int i = 0; i < buttons.length; i++) {
            Button button = buttons[i];
            button.setAlpha(0f);
            button.setTranslationX(-40f);
            button.animate().alpha(1f).translationX(0f).setStartDelay(i * 40L).setDuration(200L).start();
        }
    }
}
