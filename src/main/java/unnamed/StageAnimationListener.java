/*
 * Animation-end listener that steps GameActivity into a new question, with kind choosing what
 * runs. Kind 2 loads the question, resets the answer buttons, starts the timers, then scales
 * qwestPanel back to full size and attaches a kind 1 listener that wraps itself. When that scale
 * finishes, kind 1 restores the buttons and icon and may flash lightPanel; any other kind does
 * nothing.
 */
package unnamed;

import evdador.strong_link.GameActivity;
import evdador.strong_link.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;

public final class StageAnimationListener extends AnimatorListenerAdapter {
    public final Object target;
    /**
     * Selects the branch in onAnimationEnd; target is a GameActivity for kind 2 and a kind 2
     * StageAnimationListener for kind 1.
     */
    public final int kind;

    public StageAnimationListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                // Kind 2 creates kind 1 with itself as target, so the activity is reached through
                // the wrapped listener's target.
                GameActivity gameActivity = (GameActivity) ((StageAnimationListener) this.target).target;
                gameActivity.answerButton1.setVisibility(View.INVISIBLE);
                gameActivity.answerButton2.setVisibility(View.INVISIBLE);
                gameActivity.bankIcon.setVisibility(View.INVISIBLE);
                gameActivity.answerButton1.setVisibility(View.VISIBLE);
                gameActivity.answerButton2.setVisibility(View.VISIBLE);
                gameActivity.bankIcon.setVisibility(View.VISIBLE);
                gameActivity.qwestPanel.setScaleX(1.0f);
                gameActivity.qwestPanel.setScaleY(1.0f);
                // Flashes only when the picking player owns the question, flashing is enabled and
                // eliminatedCount is below 6; lightPanel fades from 0.8 to 0 over 200 ms.
                if (gameActivity.pickingPlayer == gameActivity.questionOwner && gameActivity.flashEnabled && gameActivity.eliminatedCount < 6) {
                    gameActivity.lightPanel.setAlpha(0.8f);
                    gameActivity.currentAnimator = ObjectAnimator.ofFloat(gameActivity.lightPanel, "Alpha", 0.0f);
                    gameActivity.currentAnimator.setDuration(200L).start();
                    return;
                }
                return;
            case 2:
                GameActivity activity = (GameActivity) this.target;
                activity.loadQuestionData();
                activity.answerButton1.setBackgroundResource(R.drawable.buttonwhite);
                activity.answerButton2.setBackgroundResource(R.drawable.buttonwhite);
                // Round timer length depends on eliminatedCount: 15 below 6, 20 at exactly 6, and
                // none above 6.
                if (activity.eliminatedCount < 6) {
                    activity.startRoundTimer(activity.questionOwner, 15);
                }
                if (activity.eliminatedCount == 6) {
                    activity.startRoundTimer(activity.questionOwner, 20);
                }
                // When the picking player owns the question, canAnswer is set directly; otherwise
                // startAnswerTimer is called.
                if (activity.questionOwner != activity.pickingPlayer) {
                    activity.startAnswerTimer();
                }
                if (activity.questionOwner == activity.pickingPlayer) {
                    activity.canAnswer = true;
                }
                // startTime copies timeLeft before the eliminatedCount 6 branch overwrites it with
                // 21.
                activity.startTime = activity.timeLeft;
                if (activity.eliminatedCount == 6) {
                    activity.timeLeft = 21;
                    activity.timeLabel.setText("0:20");
                    activity.timePanel.setVisibility(View.VISIBLE);
                    // The time panel slides to translationY 0 over 250 ms; a later flash replaces
                    // it as currentAnimator.
                    activity.currentAnimator = ObjectAnimator.ofFloat(activity.timePanel, "translationY", 0.0f);
                    activity.currentAnimator.setDuration(250L).start();
                }
                if (activity.pickingPlayer == activity.questionOwner && activity.flashEnabled && activity.eliminatedCount < 6) {
                    activity.lightPanel.setAlpha(0.8f);
                    activity.currentAnimator = ObjectAnimator.ofFloat(activity.lightPanel, "Alpha", 0.0f);
                    activity.currentAnimator.setDuration(200L).start();
                    ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 200}, -1);
                }
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(activity.qwestPanel, "scaleX", 1.0f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(activity.qwestPanel, "scaleY", 1.0f);
                scaleXAnimator.setDuration(250L);
                scaleYAnimator.setDuration(250L);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleXAnimator).with(scaleYAnimator);
                // Both 250 ms scale animators run together, and their end triggers the kind 1
                // branch with this listener as its target.
                animatorSet.addListener(new StageAnimationListener(1, this));
                animatorSet.start();
                return;
        }
    }
}
