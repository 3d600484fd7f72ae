/*
 * Runs the game screen's timed sequences. Each instance pairs a kind with a payload, and each call
 * to run() moves that kind's sequence on by one step. The steps read and write the GameActivity
 * fields that all kinds share: eliminatedCount as the round number, playerActive, claimedCells,
 * lastAnswered, gamePhase, and the panels and labels. The payload objects carry the counters
 * (tick, step, maxCount) and cancel(), so the scheduler keeps calling until a branch cancels its
 * payload. Sequences hand over by scheduling new payloads, for example runVote scheduling
 * BotVoteTask and ChoiceTimerTask. Kind 19 instead runs against a MenuActivity.
 */
package unnamed;

import evdador.strong_link.Audio;
import evdador.strong_link.GameActivity;
import evdador.strong_link.MenuActivity;
import evdador.strong_link.R;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

import java.util.Random;

/**
 * Runnable whose behaviour is picked by kind. run() switches on kind and casts payload to the type
 * that branch expects, so pairing a kind with the wrong payload fails with ClassCastException on
 * the first run. Kinds 5 to 17 are the game's steps and kind 19 turns on VIP; other values do
 * nothing.
 */
public final class ScheduledTask implements Runnable {
    /**
     * Fixed for the life of the instance. The switch in run() reads it on every call, so one
     * instance always runs the same branch.
     */
    public final int kind;
    /**
     * Holds all mutable progress and the cancel() handle, because this class keeps no counters of
     * its own. Two ScheduledTasks built on the same payload would advance the same counter.
     */
    public final Object payload;

    /**
     * Plays out the end of a game over successive ticks. It decides win or loss on the call that
     * brings tick to 0, blinks gameLabel, and slides the top and bottom panels off at 50. It shows
     * a loaded interstitial at 60 and slides the end buttons in at 70, where the task cancels
     * itself.
     */
    private final void showGameResult() {
        ScheduledTask3 task = (ScheduledTask3) this.payload;
        GameActivity game = (GameActivity) task.target;
        // cancel() does not return from this method, so the rest of this call's checks still run
        // once after an exit request.
        if (game.exitFlag == 1) {
            task.cancel();
        }
        // Win or loss is settled once, on the call that raises tick to exactly 0. Each later call
        // only increments tick and matches the fixed cue values below.
        if (++task.tick == 0) {
            // pickingPlayer is the one slot BotVoteTask never votes on behalf of. A 1 for it in
            // playerActive (slots 1 to 6) takes the winning path.
            if (game.playerActive[game.pickingPlayer] == 1) {
                game.flipLogo("logo_win", true);
                game.roundLabel.setText("\u041f\u043e\u0431\u0435\u0434\u0430!");
                game.gameLabel.setText("\u0412\u044b\u0438\u0433\u0440\u044b\u0448: " + game.roundCount + "\u24c2");
                int[] active = game.playerActive;
                // The six active flags are summed. Exactly two players still active plays the draw
                // voice, and any other count plays the win voice.
                if (active[1] + active[2] + active[3] + active[4] + active[5] + active[6] == 2) {
                    Audio.getInstance().playVoice("vDraw");
                } else {
                    Audio.getInstance().playVoice("vWin");
                }
                // a bank above six times the top threshold is treated as invalid
                if (game.roundCount > game.thresholds[6] * 6) {
                    // Example: thresholds[6] of 500 gives a cap of 3000. A roundCount of 3200 then
                    // shows the error text and a zero win, and neither wins nor money is written
                    // to the profile.
                    game.roundLabel.setText("\u041e\u0448\u0438\u0431\u043a\u0430!");
                    game.gameLabel.setText("\u0412\u044b\u0438\u0433\u0440\u044b\u0448: 0\u24c2");
                } else {
                    // wins and money are saved in two separate load, modify and save rounds, with
                    // wins first. Example: wins 4 becomes 5, then money 1200 plus a roundCount of
                    // 800 is saved as 2000.
                    StateStore winStore = AppServices.getStateStore();
                    long wins = AppServices.getStateStore().loadState().wins + 1L;
                    ProfileData winProfile = winStore.loadState();
                    winProfile.wins = wins;
                    winStore.saveState(winProfile);
                    StateStore bankStore = AppServices.getStateStore();
                    long total = AppServices.getStateStore().loadState().money + game.roundCount;
                    ProfileData bankProfile = bankStore.loadState();
                    bankProfile.money = total;
                    bankStore.saveState(bankProfile);
                }
            }
            // This is a separate if, not an else, checked after the win branch. Before the final,
            // the loss shows an animated end logo and jumps the timeline ahead. In the final
            // (eliminatedCount 6), the end logo is flipped with true and the game-over voice plays
            // instead.
            if (game.playerActive[game.pickingPlayer] == 0) {
                game.roundLabel.setText("\u0422\u044b \u043f\u0440\u043e\u0438\u0433\u0440\u0430\u043b!");
                game.gameLabel.setText("\u0412\u044b\u0438\u0433\u0440\u044b\u0448: 0\u24c2");
                if (game.eliminatedCount < 6) {
                    game.flipLogo("logo_end", false);
                    game.logoPanel.setVisibility(View.VISIBLE);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(game.logoPanel, "scaleX", new float[]{1.0F});
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(game.logoPanel, "scaleY", new float[]{1.0F});
                    scaleX.setDuration(250L);
                    scaleY.setDuration(250L);
                    AnimatorSet set = new AnimatorSet();
                    set.play(scaleX).with(scaleY);
                    set.start();
                    // The next call increments tick to 41, past every blink cue at 10 to 33. A
                    // loss before the final therefore goes straight to the panel slide at 50.
                    task.tick = 40;
                }
                if (game.eliminatedCount == 6) {
                    game.flipLogo("logo_end", true);
                    Audio.getInstance().playVoice("vGameOver");
                }
            }
            // The profile is pushed after a win or a loss alike. The null check lets this step run
            // when no profileManager is present.
            if (AppServices.getInstance().profileManager != null) {
                AppServices.getInstance().profileManager.saveAvatarImage();
                AppServices.getInstance().profileManager.saveProfile();
            }
        }
        // Ticks 10 to 33 hide gameLabel for three ticks at a time, three times, so the result text
        // flashes. Only a win or a final loss reaches these ticks, because a loss before the final
        // jumps to 41.
        if (task.tick == 10) {
            game.gameLabel.setAlpha(0.0F);
        }
        if (task.tick == 13) {
            game.gameLabel.setAlpha(1.0F);
        }
        if (task.tick == 20) {
            game.gameLabel.setAlpha(0.0F);
        }
        if (task.tick == 23) {
            game.gameLabel.setAlpha(1.0F);
        }
        if (task.tick == 30) {
            game.gameLabel.setAlpha(0.0F);
        }
        if (task.tick == 33) {
            game.gameLabel.setAlpha(1.0F);
        }
        if (task.tick == 50) {
            game.topPanel.setVisibility(View.VISIBLE);
            game.botPanel.setVisibility(View.VISIBLE);
            // topPanel moves up by a full screen height and botPanel down by the same amount, each
            // over 500 ms. This reverses the slide-in done in introduceTeam.
            ObjectAnimator.ofFloat(game.topPanel, "translationY", new float[]{-game.screenHeight}).setDuration(500L).start();
            ObjectAnimator.ofFloat(game.botPanel, "translationY", new float[]{game.screenHeight}).setDuration(500L).start();
        }
        if (task.tick == 60) {
            // The field is cleared before show(), so the null check here and in the kind-8 branch
            // cannot show the same ad a second time. adPendingAfterRound is false here, while the
            // kind-8 ad sets it true.
            InterstitialAd ad = game.interstitialAd;
            if (ad != null) {
                game.interstitialAd = null;
                game.logoTapEnabled = true;
                game.logoReady = false;
                game.adPendingAfterRound = false;
                // The listener is given the game, the ad and the values 11 and false. The logo
                // flags set just above are the ones the kind-7 branch of run() tests.
                ad.setAdEventListener(new AdEventHandler(game, ad, 11, false));
                ad.show(game);
            }
        }
        if (task.tick == 70) {
            // gamePhase 8 marks the end screen. endButton1 slides to x 0 only when the game ended
            // before the final, endButton2 always does, and the answer buttons stop taking clicks
            // before the task cancels.
            game.gamePhase = 8;
            if (game.eliminatedCount < 6) {
                ObjectAnimator.ofFloat(game.endButton1, "translationX", new float[]{0.0F}).setDuration(500L).start();
            }
            ObjectAnimator.ofFloat(game.endButton2, "translationX", new float[]{0.0F}).setDuration(500L).start();
            game.answerButton1.setClickable(false);
            game.answerButton2.setClickable(false);
            task.cancel();
        }
    }

    /**
     * Animates the six chain-link images over five calls: step 1 to 4, then cancel at 5. The
     * payload's mode picks the effect and count sets how many links from link 1 take part.
     */
    private final void blinkLinks() {
        ScheduledTask4 task = (ScheduledTask4) this.payload;
        int mode = task.mode;
        int count = task.count;
        GameActivity game = task.game;
        if (game.exitFlag == 1) {
            task.cancel();
        }
        // step is pre-incremented, so the first call handles step 1. mode and count are read once
        // per call from the payload.
        int step = ++task.step;
        // Mode 1 marks one link on step 1 only. Before the final it is the link numbered
        // correctStreak, and a correctStreak outside 1 to 6 changes nothing.
        if (mode == 1) {
            if (game.eliminatedCount < 6 && step == 1) {
                if (game.correctStreak == 1) {
                    game.link1Image.setImageResource(R.drawable.link_1);
                }
                if (game.correctStreak == 2) {
                    game.link2Image.setImageResource(R.drawable.link_1);
                }
                if (game.correctStreak == 3) {
                    game.link3Image.setImageResource(R.drawable.link_1);
                }
                if (game.correctStreak == 4) {
                    game.link4Image.setImageResource(R.drawable.link_1);
                }
                if (game.correctStreak == 5) {
                    game.link5Image.setImageResource(R.drawable.link_1);
                }
                if (game.correctStreak == 6) {
                    game.link6Image.setImageResource(R.drawable.link_1);
                }
            }
            // In the final, questionStreak[0] values 1 to 12 map to six link pairs. Odd values set
            // the back image and even values the front image of link (value + 1) / 2, so 7 sets
            // link4ImageBack and 8 sets link4Image.
            if (game.eliminatedCount == 6 && task.step == 1) {
                if (game.questionStreak[0] == 1) {
                    game.link1ImageBack.setImageResource(R.drawable.link_1);
                }
                if (game.questionStreak[0] == 2) {
                    game.link1Image.setImageResource(R.drawable.link_1);
                }
                if (game.questionStreak[0] == 3) {
                    game.link2ImageBack.setImageResource(R.drawable.link_1);
                }
                if (game.questionStreak[0] == 4) {
                    game.link2Image.setImageResource(R.drawable.link_1);
                }
                if (game.questionStreak[0] == 5) {
                    game.link3ImageBack.setImageResource(R.drawable.link_1);
                }
                if (game.questionStreak[0] == 6) {
                    game.link3Image.setImageResource(R.drawable.link_1);
                }
                if (game.questionStreak[0] == 7) {
                    game.link4ImageBack.setImageResource(R.drawable.link_1);
                }
                if (game.questionStreak[0] == 8) {
                    game.link4Image.setImageResource(R.drawable.link_1);
                }
                if (game.questionStreak[0] == 9) {
                    game.link5ImageBack.setImageResource(R.drawable.link_1);
                }
                if (game.questionStreak[0] == 10) {
                    game.link5Image.setImageResource(R.drawable.link_1);
                }
                if (game.questionStreak[0] == 11) {
                    game.link6ImageBack.setImageResource(R.drawable.link_1);
                }
                if (game.questionStreak[0] == 12) {
                    game.link6Image.setImageResource(R.drawable.link_1);
                }
            }
        }
        // Before the final, modes 0, 3 and -1 flash the first count links twice: steps 1 and 3
        // show link_2 on them, and steps 2 and 4 reset all six to link_0. With count 3, links 1 to
        // 3 blink and links 4 to 6 sit at link_0 after step 2.
        if (mode == 0 || mode == 3 || mode == -1) {
            if (game.eliminatedCount < 6) {
                int current = task.step;
                if (current == 1 || current == 3) {
                    if (count > 0) {
                        game.link1Image.setImageResource(R.drawable.link_2);
                    }
                    if (count > 1) {
                        game.link2Image.setImageResource(R.drawable.link_2);
                    }
                    if (count > 2) {
                        game.link3Image.setImageResource(R.drawable.link_2);
                    }
                    if (count > 3) {
                        game.link4Image.setImageResource(R.drawable.link_2);
                    }
                    if (count > 4) {
                        game.link5Image.setImageResource(R.drawable.link_2);
                    }
                    if (count > 5) {
                        game.link6Image.setImageResource(R.drawable.link_2);
                    }
                }
                int next = task.step;
                if (next == 2 || next == 4) {
                    game.link1Image.setImageResource(R.drawable.link_0);
                    game.link2Image.setImageResource(R.drawable.link_0);
                    game.link3Image.setImageResource(R.drawable.link_0);
                    game.link4Image.setImageResource(R.drawable.link_0);
                    game.link5Image.setImageResource(R.drawable.link_0);
                    game.link6Image.setImageResource(R.drawable.link_0);
                }
            }
            // In the final these modes mark only the current slot with link_2 on step 1, using the
            // same odd-back, even-front mapping as mode 1.
            if (game.eliminatedCount == 6 && task.step == 1) {
                if (game.questionStreak[0] == 1) {
                    game.link1ImageBack.setImageResource(R.drawable.link_2);
                }
                if (game.questionStreak[0] == 2) {
                    game.link1Image.setImageResource(R.drawable.link_2);
                }
                if (game.questionStreak[0] == 3) {
                    game.link2ImageBack.setImageResource(R.drawable.link_2);
                }
                if (game.questionStreak[0] == 4) {
                    game.link2Image.setImageResource(R.drawable.link_2);
                }
                if (game.questionStreak[0] == 5) {
                    game.link3ImageBack.setImageResource(R.drawable.link_2);
                }
                if (game.questionStreak[0] == 6) {
                    game.link3Image.setImageResource(R.drawable.link_2);
                }
                if (game.questionStreak[0] == 7) {
                    game.link4ImageBack.setImageResource(R.drawable.link_2);
                }
                if (game.questionStreak[0] == 8) {
                    game.link4Image.setImageResource(R.drawable.link_2);
                }
                if (game.questionStreak[0] == 9) {
                    game.link5ImageBack.setImageResource(R.drawable.link_2);
                }
                if (game.questionStreak[0] == 10) {
                    game.link5Image.setImageResource(R.drawable.link_2);
                }
                if (game.questionStreak[0] == 11) {
                    game.link6ImageBack.setImageResource(R.drawable.link_2);
                }
                if (game.questionStreak[0] == 12) {
                    game.link6Image.setImageResource(R.drawable.link_2);
                }
            }
        }
        // Mode 2 flashes the same way with link_1 instead of link_2. It has no eliminatedCount
        // check, so it also runs in the final.
        if (mode == 2) {
            int current = task.step;
            if (current == 1 || current == 3) {
                if (count > 0) {
                    game.link1Image.setImageResource(R.drawable.link_1);
                }
                if (count > 1) {
                    game.link2Image.setImageResource(R.drawable.link_1);
                }
                if (count > 2) {
                    game.link3Image.setImageResource(R.drawable.link_1);
                }
                if (count > 3) {
                    game.link4Image.setImageResource(R.drawable.link_1);
                }
                if (count > 4) {
                    game.link5Image.setImageResource(R.drawable.link_1);
                }
                if (count > 5) {
                    game.link6Image.setImageResource(R.drawable.link_1);
                }
            }
            int next = task.step;
            if (next == 2 || next == 4) {
                game.link1Image.setImageResource(R.drawable.link_0);
                game.link2Image.setImageResource(R.drawable.link_0);
                game.link3Image.setImageResource(R.drawable.link_0);
                game.link4Image.setImageResource(R.drawable.link_0);
                game.link5Image.setImageResource(R.drawable.link_0);
                game.link6Image.setImageResource(R.drawable.link_0);
            }
        }
        // startRound dims links 4 to 6 to alpha 0.3 in the final. Each one returns to full alpha
        // on step 1 once questionStreak[0] reaches the value just before its pair, so 6 restores
        // link 4 before values 7 and 8 use it.
        if (game.eliminatedCount == 6) {
            if (game.questionStreak[0] == 6) {
                if (task.step == 1) {
                    game.link4Image.setAlpha(1.0F);
                }
                if (task.step == 1) {
                    game.link4ImageBack.setAlpha(1.0F);
                }
            }
            if (game.questionStreak[0] == 8) {
                if (task.step == 1) {
                    game.link5Image.setAlpha(1.0F);
                }
                if (task.step == 1) {
                    game.link5ImageBack.setAlpha(1.0F);
                }
            }
            if (game.questionStreak[0] == 10) {
                if (task.step == 1) {
                    game.link6Image.setAlpha(1.0F);
                }
                if (task.step == 1) {
                    game.link6ImageBack.setAlpha(1.0F);
                }
            }
        }
        // Step 5 ends every mode, so each effect lasts exactly five calls, the last one only
        // cancelling.
        if (task.step == 5) {
            task.cancel();
        }
    }

    /**
     * Waits for the team to connect. It scales the logo in at 8, starts the waiting music at 9,
     * launches a NetworkTask at 10 and slides the tip panels in at 13. On every call it also
     * checks whether gamePhase has become 1.
     */
    private final void waitForTeam() {
        ScheduledTask3 task = (ScheduledTask3) this.payload;
        GameActivity game = (GameActivity) task.target;
        if (game.exitFlag == 1) {
            task.cancel();
        }
        // Each cue matches one exact tick value, so it fires once. The gamePhase check below runs
        // on every call from the first one, independent of these cues.
        if (++task.tick == 8) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(game.logoPanel, "scaleX", new float[]{1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(game.logoPanel, "scaleY", new float[]{1.0F});
            scaleX.setDuration(250L);
            scaleY.setDuration(250L);
            AnimatorSet set = new AnimatorSet();
            set.play(scaleX).with(scaleY);
            set.start();
        }
        if (task.tick == 9) {
            Audio.getInstance().volMusic(1);
            Audio.getInstance().playMusic("mTeamWait");
        }
        if (task.tick == 10) {
            game.tip1Text.setText("");
            game.tip2Text.setText("\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435...");
            // The holder wrapping the game is set as the NetworkTask's callback before execute(),
            // so it is in place when the task starts.
            ActivityHolder2 holder = new ActivityHolder2(game);
            NetworkTask connectTask = new NetworkTask();
            connectTask.callback = holder;
            connectTask.execute(new Void[0]);
        }
        if (task.tick == 13) {
            game.tipPanel1.setVisibility(View.VISIBLE);
            game.tipPanel2.setVisibility(View.VISIBLE);
            game.currentAnimator = ObjectAnimator.ofFloat(game.tipPanel1, "translationY", new float[]{0.0F});
            game.currentAnimator.setDuration(500L).start();
            game.currentAnimator = ObjectAnimator.ofFloat(game.tipPanel2, "translationY", new float[]{0.0F});
            game.currentAnimator.setDuration(500L).start();
        }
        // This method never sets gamePhase to 1. When other code does, the team screen is torn
        // down: panels jump off-screen without animation, the avatars and messPanel turn
        // transparent, and a ScheduledTask3 built with the game and 3 is scheduled before this
        // task cancels. Setting phase 2 first means the block cannot match again.
        if (game.gamePhase == 1) {
            game.flipLogo("logo_ok", true);
            game.gamePhase = 2;
            game.botPanel.setTranslationY(game.screenHeight);
            game.topPanel.setTranslationY(-game.screenHeight);
            game.timePanel.setTranslationY(-game.screenHeight);
            // messPanel is moved down only a quarter of the screen height, unlike the full height
            // used for the other panels.
            game.messPanel.setTranslationY(game.screenHeight / 4);
            game.player1Avatar.setAlpha(0.0F);
            game.player2Avatar.setAlpha(0.0F);
            game.player3Avatar.setAlpha(0.0F);
            game.player4Avatar.setAlpha(0.0F);
            game.player5Avatar.setAlpha(0.0F);
            game.player6Avatar.setAlpha(0.0F);
            game.messPanel.setAlpha(0.0F);
            game.slidePanel(0);
            game.scheduler.schedule(new ScheduledTask3(game, 3, (byte) 0), 0L, 100L);
            task.cancel();
        }
    }

    /**
     * Plays the team introduction. Music starts at 5, and at 10 the voice plays, the top and
     * bottom panels slide in, the tips slide out and the logo shrinks. From 30, every 10 ticks one
     * player card flips from cover to avatar, and one tick later that player's name and state are
     * set. Tick 100 calls checkPlayersReady and cancels.
     */
    private final void introduceTeam() {
        ScheduledTask3 task = (ScheduledTask3) this.payload;
        GameActivity game = (GameActivity) task.target;
        if (game.exitFlag == 1) {
            task.cancel();
        }
        if (++task.tick == 5) {
            Audio.getInstance().playMusic("mStartGame");
        }
        if (task.tick == 10) {
            Audio.getInstance().playVoice("vStartGame");
        }
        if (task.tick == 10) {
            // The panels are made visible before their translation animates back to 0, undoing the
            // off-screen offsets set when the team connected.
            game.topPanel.setVisibility(View.VISIBLE);
            game.botPanel.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(game.topPanel, "translationY", new float[]{0.0F}).setDuration(500L).start();
            ObjectAnimator.ofFloat(game.botPanel, "translationY", new float[]{0.0F}).setDuration(500L).start();
            ObjectAnimator.ofFloat(game.tipPanel1, "translationY", new float[]{-game.screenHeight}).setDuration(500L).start();
            ObjectAnimator.ofFloat(game.tipPanel2, "translationY", new float[]{game.screenHeight}).setDuration(500L).start();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(game.logoPanel, "scaleX", new float[]{0.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(game.logoPanel, "scaleY", new float[]{0.0F});
            scaleX.setDuration(250L);
            scaleY.setDuration(250L);
            AnimatorSet set = new AnimatorSet();
            set.play(scaleX).with(scaleY);
            set.start();
        }
        if (task.tick == 25) {
            // Only levels 1 to 3 have a voice line here. Any other level plays nothing at tick 25.
            if (game.level == 1) {
                Audio.getInstance().playVoice("vUnior");
            }
            if (game.level == 2) {
                Audio.getInstance().playVoice("vKubok");
            }
            if (game.level == 3) {
                Audio.getInstance().playVoice("vLiga");
            }
        }
        if (task.tick == 30) {
            // The same two flip animators are retargeted for each player, with 10 ticks between
            // flips, and each flip plays the small flip sound.
            game.flipOutAnimator.setTarget(game.player1Cover);
            game.flipInAnimator.setTarget(game.player1Avatar);
            game.flipOutAnimator.start();
            game.flipInAnimator.start();
            Audio.getInstance().playSound("sFlipSmall");
        }
        if (task.tick == 31) {
            // players is 0-based while player slots are 1-based, so slot 1 reads players[0]. The
            // picker's name is tinted #cf9b00 so it stands apart from the others.
            game.player1Name.setText(AppServices.getInstance().players[0].loadState().name);
            game.updatePlayerState(1, 1);
            if (game.pickingPlayer == 1) {
                game.player1Name.setTextColor(Color.parseColor("#cf9b00"));
            }
        }
        if (task.tick == 40) {
            game.flipOutAnimator.setTarget(game.player2Cover);
            game.flipInAnimator.setTarget(game.player2Avatar);
            game.flipOutAnimator.start();
            game.flipInAnimator.start();
            Audio.getInstance().playSound("sFlipSmall");
        }
        if (task.tick == 41) {
            game.player2Name.setText(AppServices.getInstance().players[1].loadState().name);
            game.updatePlayerState(1, 2);
            if (game.pickingPlayer == 2) {
                game.player2Name.setTextColor(Color.parseColor("#cf9b00"));
            }
        }
        if (task.tick == 50) {
            game.flipOutAnimator.setTarget(game.player3Cover);
            game.flipInAnimator.setTarget(game.player3Avatar);
            game.flipOutAnimator.start();
            game.flipInAnimator.start();
            Audio.getInstance().playSound("sFlipSmall");
        }
        if (task.tick == 51) {
            game.player3Name.setText(AppServices.getInstance().players[2].loadState().name);
            game.updatePlayerState(1, 3);
            if (game.pickingPlayer == 3) {
                game.player3Name.setTextColor(Color.parseColor("#cf9b00"));
            }
        }
        if (task.tick == 60) {
            game.flipOutAnimator.setTarget(game.player4Cover);
            game.flipInAnimator.setTarget(game.player4Avatar);
            game.flipOutAnimator.start();
            game.flipInAnimator.start();
            Audio.getInstance().playSound("sFlipSmall");
        }
        if (task.tick == 61) {
            game.player4Name.setText(AppServices.getInstance().players[3].loadState().name);
            game.updatePlayerState(1, 4);
            if (game.pickingPlayer == 4) {
                game.player4Name.setTextColor(Color.parseColor("#cf9b00"));
            }
        }
        if (task.tick == 70) {
            game.flipOutAnimator.setTarget(game.player5Cover);
            game.flipInAnimator.setTarget(game.player5Avatar);
            game.flipOutAnimator.start();
            game.flipInAnimator.start();
            Audio.getInstance().playSound("sFlipSmall");
        }
        if (task.tick == 71) {
            game.player5Name.setText(AppServices.getInstance().players[4].loadState().name);
            game.updatePlayerState(1, 5);
            if (game.pickingPlayer == 5) {
                game.player5Name.setTextColor(Color.parseColor("#cf9b00"));
            }
        }
        if (task.tick == 80) {
            game.flipOutAnimator.setTarget(game.player6Cover);
            game.flipInAnimator.setTarget(game.player6Avatar);
            game.flipOutAnimator.start();
            game.flipInAnimator.start();
            Audio.getInstance().playSound("sFlipSmall");
            // The last card's flip also plays the team-ready voice.
            Audio.getInstance().playVoice("vTeamReady");
        }
        if (task.tick == 81) {
            game.player6Name.setText(AppServices.getInstance().players[5].loadState().name);
            game.updatePlayerState(1, 6);
            if (game.pickingPlayer == 6) {
                game.player6Name.setTextColor(Color.parseColor("#cf9b00"));
            }
        }
        if (task.tick == 90) {
            // Called once with (0, 0) after the six per-player (1, n) calls have run.
            game.updatePlayerState(0, 0);
        }
        if (task.tick == 100) {
            // checkPlayersReady runs exactly once, on the final tick, and the task cancels in the
            // same call.
            game.checkPlayersReady();
            task.cancel();
        }
    }

    /**
     * Opens a round. On the call that brings tick to 0, it increments eliminatedCount (the round
     * number: 1 to 5, then 6 for the final), resets the six p panels, picks the question owner and
     * resets questionWeights and statistics. Later ticks play the round voice, hide the logo, and
     * at 33 show the first question and cancel.
     */
    private final void startRound() {
        ScheduledTask3 task = (ScheduledTask3) this.payload;
        GameActivity game = (GameActivity) task.target;
        if (game.exitFlag == 1) {
            task.cancel();
        }
        if (++task.tick == 0) {
            // The increment comes first, so every check below sees the new round number. Round 1
            // is reached only when eliminatedCount was 0 before this call.
            game.eliminatedCount++;
            View panel1 = game.findViewById(R.id.p1);
            View panel2 = game.findViewById(R.id.p2);
            View panel3 = game.findViewById(R.id.p3);
            View panel4 = game.findViewById(R.id.p4);
            View panel5 = game.findViewById(R.id.p5);
            View panel6 = game.findViewById(R.id.p6);
            // The six p panels are set back to full scale at once, without animation, before the
            // round logo appears.
            panel1.setScaleX(1.0F);
            panel1.setScaleY(1.0F);
            panel2.setScaleX(1.0F);
            panel2.setScaleY(1.0F);
            panel3.setScaleX(1.0F);
            panel3.setScaleY(1.0F);
            panel4.setScaleX(1.0F);
            panel4.setScaleY(1.0F);
            panel5.setScaleX(1.0F);
            panel5.setScaleY(1.0F);
            panel6.setScaleX(1.0F);
            panel6.setScaleY(1.0F);
            game.logoPanel.setVisibility(View.VISIBLE);
            int round = game.eliminatedCount;
            if (round < 6) {
                if (round == 1) {
                    game.flipLogo("logo_r1", false);
                }
                if (game.eliminatedCount == 2) {
                    game.flipLogo("logo_r2", false);
                }
                // In rounds 3 and 5, vip decides the second argument to flipLogo.
                if (game.eliminatedCount == 3 && AppServices.getStateStore().loadState().vip == 0) {
                    // vip 0 passes true and vip 1 passes false. Any other vip value flips no logo
                    // in rounds 3 and 5. Each check reads the state store again.
                    game.flipLogo("logo_r3", true);
                }
                if (game.eliminatedCount == 3 && AppServices.getStateStore().loadState().vip == 1) {
                    game.flipLogo("logo_r3", false);
                }
                if (game.eliminatedCount == 4) {
                    game.flipLogo("logo_r4", false);
                }
                if (game.eliminatedCount == 5 && AppServices.getStateStore().loadState().vip == 0) {
                    game.flipLogo("logo_r5", true);
                }
                if (game.eliminatedCount == 5 && AppServices.getStateStore().loadState().vip == 1) {
                    game.flipLogo("logo_r5", false);
                }
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(game.logoPanel, "scaleX", new float[]{1.0F});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(game.logoPanel, "scaleY", new float[]{1.0F});
                scaleX.setDuration(250L);
                scaleY.setDuration(250L);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY);
                set.start();
                // pickNextPlayer() is always called, but its result is discarded in round 1, where
                // slot 1 always owns the first question.
                int owner = game.pickNextPlayer();
                if (game.eliminatedCount == 1) {
                    owner = 1;
                }
                game.questionOwner = owner;
                game.slidePanel(owner);
                if (game.eliminatedCount > 1) {
                    // From round 2, the owner's indicator is set to ind_sil.
                    if (game.questionOwner == 1) {
                        game.player1Indicator.setImageResource(R.drawable.ind_sil);
                    }
                    if (game.questionOwner == 2) {
                        game.player2Indicator.setImageResource(R.drawable.ind_sil);
                    }
                    if (game.questionOwner == 3) {
                        game.player3Indicator.setImageResource(R.drawable.ind_sil);
                    }
                    if (game.questionOwner == 4) {
                        game.player4Indicator.setImageResource(R.drawable.ind_sil);
                    }
                    if (game.questionOwner == 5) {
                        game.player5Indicator.setImageResource(R.drawable.ind_sil);
                    }
                    if (game.questionOwner == 6) {
                        game.player6Indicator.setImageResource(R.drawable.ind_sil);
                    }
                    // The ternary chain picks the owner's indicator animator and fades it to alpha
                    // 0 over 2000 ms. When questionOwner is outside 1 to 6, the default
                    // player1Indicator fade is used.
                    ObjectAnimator fade = ObjectAnimator.ofFloat(game.player1Indicator, "Alpha", new float[]{0.0F});
                    ObjectAnimator fade1 = game.questionOwner == 1 ? ObjectAnimator.ofFloat(game.player1Indicator, "Alpha", new float[]{0.0F})
                            : fade;
                    ObjectAnimator fade2 = game.questionOwner == 2 ? ObjectAnimator.ofFloat(game.player2Indicator, "Alpha", new float[]{0.0F})
                            : fade1;
                    ObjectAnimator fade3 = game.questionOwner == 3 ? ObjectAnimator.ofFloat(game.player3Indicator, "Alpha", new float[]{0.0F})
                            : fade2;
                    ObjectAnimator fade4 = game.questionOwner == 4 ? ObjectAnimator.ofFloat(game.player4Indicator, "Alpha", new float[]{0.0F})
                            : fade3;
                    ObjectAnimator fade5 = game.questionOwner == 5 ? ObjectAnimator.ofFloat(game.player5Indicator, "Alpha", new float[]{0.0F})
                            : fade4;
                    (game.questionOwner == 6 ? ObjectAnimator.ofFloat(game.player6Indicator, "Alpha", new float[]{0.0F}) : fade5).setDuration(2000L)
                            .start();
                    // A FotoLoadThread is started with this runnable, from round 2 on only.
                    new FotoLoadThread(this).start();
                }
                game.roundLabel.setText("\u0420\u0430\u0443\u043d\u0434 " + game.eliminatedCount + ": 0\u24c2");
                // Each slot becomes 99 if it was below 100 and is not the picker, otherwise 100,
                // so the picker and any slot already at 100 or more end at 100. From round 2 the
                // owner is raised to 101, then inactive slots drop to 0. Example: picker 2, owner
                // 4, slot 5 out, all 99 before gives 0, 99, 100, 99, 101, 0, 99.
                int[] weights = game.questionWeights;
                if (weights[1] < 100 && game.pickingPlayer != 1) {
                    weights[1] = 99;
                } else {
                    weights[1] = 100;
                }
                if (weights[2] < 100 && game.pickingPlayer != 2) {
                    weights[2] = 99;
                } else {
                    weights[2] = 100;
                }
                if (weights[3] < 100 && game.pickingPlayer != 3) {
                    weights[3] = 99;
                } else {
                    weights[3] = 100;
                }
                if (weights[4] < 100 && game.pickingPlayer != 4) {
                    weights[4] = 99;
                } else {
                    weights[4] = 100;
                }
                if (weights[5] < 100 && game.pickingPlayer != 5) {
                    weights[5] = 99;
                } else {
                    weights[5] = 100;
                }
                if (weights[6] < 100 && game.pickingPlayer != 6) {
                    weights[6] = 99;
                } else {
                    weights[6] = 100;
                }
                if (game.eliminatedCount != 1) {
                    weights[game.questionOwner] = 101;
                }
                int[] active = game.playerActive;
                if (active[1] == 0) {
                    weights[1] = 0;
                }
                if (active[2] == 0) {
                    weights[2] = 0;
                }
                if (active[3] == 0) {
                    weights[3] = 0;
                }
                if (active[4] == 0) {
                    weights[4] = 0;
                }
                if (active[5] == 0) {
                    weights[5] = 0;
                }
                if (active[6] == 0) {
                    weights[6] = 0;
                }
                // Slot 0 belongs to no player and is zeroed every round.
                weights[0] = 0;
                // Rows 0 to 3 of statistics are cleared for slots 1 to 6, and column 0 is left as
                // it is. Row 0 then marks with 1 every player active at the start of the round.
                int[][] stats = game.statistics;
                int[] firstRow = stats[0];
                firstRow[1] = 0;
                firstRow[2] = 0;
                firstRow[3] = 0;
                firstRow[4] = 0;
                firstRow[5] = 0;
                firstRow[6] = 0;
                int[] secondRow = stats[1];
                secondRow[1] = 0;
                secondRow[2] = 0;
                secondRow[3] = 0;
                secondRow[4] = 0;
                secondRow[5] = 0;
                secondRow[6] = 0;
                int[] thirdRow = stats[2];
                thirdRow[1] = 0;
                thirdRow[2] = 0;
                thirdRow[3] = 0;
                thirdRow[4] = 0;
                thirdRow[5] = 0;
                thirdRow[6] = 0;
                int[] fourthRow = stats[3];
                fourthRow[1] = 0;
                fourthRow[2] = 0;
                fourthRow[3] = 0;
                fourthRow[4] = 0;
                fourthRow[5] = 0;
                fourthRow[6] = 0;
                if (active[1] == 1) {
                    firstRow[1] = 1;
                }
                if (active[2] == 1) {
                    firstRow[2] = 1;
                }
                if (active[3] == 1) {
                    firstRow[3] = 1;
                }
                if (active[4] == 1) {
                    firstRow[4] = 1;
                }
                if (active[5] == 1) {
                    firstRow[5] = 1;
                }
                if (active[6] == 1) {
                    firstRow[6] = 1;
                }
            } else {
                // Final branch: questionOwner becomes the lowest-numbered active slot. The chain
                // starts at 5 or 6 and each lower active slot overwrites it, so with slots 3 and 6
                // active the owner is 3. questionStreak[0] starts at 1 for blinkLinks' slot
                // mapping, and links 4 to 6 stay dimmed until blinkLinks restores them.
                game.flipLogo("logo_final", true);
                int[] active = game.playerActive;
                int owner = active[5] == 1 ? 5 : 6;
                if (active[4] == 1) {
                    owner = 4;
                }
                if (active[3] == 1) {
                    owner = 3;
                }
                if (active[2] == 1) {
                    owner = 2;
                }
                if (active[1] == 1) {
                    owner = 1;
                }
                game.questionOwner = owner;
                game.questionStreak[0] = 1;
                game.slidePanel(owner);
                game.roundLabel.setText("\u0424\u0438\u043d\u0430\u043b");
                // In the final, linkLabel is hidden and link2Panel shown, so the back images used
                // by blinkLinks become visible.
                game.linkLabel.setVisibility(View.INVISIBLE);
                game.link2Panel.setVisibility(View.VISIBLE);
                game.link4Image.setAlpha(0.3F);
                game.link5Image.setAlpha(0.3F);
                game.link6Image.setAlpha(0.3F);
                game.link4ImageBack.setAlpha(0.3F);
                game.link5ImageBack.setAlpha(0.3F);
                game.link6ImageBack.setAlpha(0.3F);
            }
        }
        if (task.tick == 2) {
            // The timer music starts and the voice for the round plays. An eliminatedCount outside
            // 1 to 6 plays no voice.
            Audio.getInstance().playMusic("mTime");
            if (game.eliminatedCount == 1) {
                Audio.getInstance().playVoice("vRaund1");
            }
            if (game.eliminatedCount == 2) {
                Audio.getInstance().playVoice("vRaund2");
            }
            if (game.eliminatedCount == 3) {
                Audio.getInstance().playVoice("vRaund3");
            }
            if (game.eliminatedCount == 4) {
                Audio.getInstance().playVoice("vRaund4");
            }
            if (game.eliminatedCount == 5) {
                Audio.getInstance().playVoice("vRaund5");
            }
            if (game.eliminatedCount == 6) {
                Audio.getInstance().playVoice("vFinal");
            }
        }
        if (task.tick == 30) {
            // Round 5 gets the double voice, matching runVote doubling bankTotal in that round,
            // and every other round gets the go voice. The logo shrinks to 0 in the same call.
            if (game.eliminatedCount == 5) {
                Audio.getInstance().playVoice("vX2");
            } else {
                Audio.getInstance().playVoice("vGo");
            }
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(game.logoPanel, "scaleX", new float[]{0.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(game.logoPanel, "scaleY", new float[]{0.0F});
            scaleX.setDuration(250L);
            scaleY.setDuration(250L);
            AnimatorSet set = new AnimatorSet();
            set.play(scaleX).with(scaleY);
            set.start();
        }
        if (task.tick == 33) {
            // The time panel starts sliding in before the question panel is shown. showQuestion(1)
            // starts play in the same call that cancels this task.
            game.timePanel.setVisibility(View.VISIBLE);
            game.currentAnimator = ObjectAnimator.ofFloat(game.timePanel, "translationY", new float[]{0.0F});
            game.currentAnimator.setDuration(250L).start();
            game.qwestPanel.setVisibility(View.VISIBLE);
            game.showQuestion(1);
            task.cancel();
        }
    }

    /**
     * Counts the round clock down once per call while gamePhase is 4, and cancels as soon as any
     * other phase is seen. Several overlapping ifs write the label, and a later match overrides an
     * earlier one.
     */
    private final void updateRoundTimer() {
        ScheduledTask5 timerTask = (ScheduledTask5) this.payload;
        GameActivity game = timerTask.game;
        if (game.exitFlag == 1) {
            timerTask.cancel();
        }
        if (game.gamePhase == 4) {
            // Traces: 120 shows 2:00, 95 gives 1:35, 65 first writes 1:5 and then 1:05, 60 shows
            // 1:00, 42 gives 0:42 and 7 gives 0:07. Above 120 no branch matches and the label
            // keeps its old text.
            if (--game.timeLeft == 120) {
                game.timeLabel.setText("2:00");
            }
            if (game.timeLeft < 120) {
                game.timeLabel.setText("1:" + (game.timeLeft - 60));
            }
            if (game.timeLeft < 70) {
                game.timeLabel.setText("1:0" + (game.timeLeft - 60));
            }
            if (game.timeLeft == 60) {
                game.timeLabel.setText("1:00");
            }
            if (game.timeLeft < 60) {
                game.timeLabel.setText("0:" + game.timeLeft);
            }
            if (game.timeLeft < 10) {
                game.timeLabel.setText("0:0" + game.timeLeft);
            }
            if (game.timeLeft == 0) {
                game.timeLabel.setText("0:00");
            }
            // Below zero the label stays at 0:00. Player panels collapse only before the final and
            // only while still in phase 4, then the timer stops.
            if (game.timeLeft < 0) {
                game.timeLabel.setText("0:00");
                if (game.eliminatedCount < 6 && game.gamePhase == 4) {
                    game.collapsePlayerPanels();
                }
                timerTask.cancel();
            }
            // The return skips the cancel below, so the timer keeps running while the phase stays
            // at 4.
            return;
        }
        timerTask.cancel();
    }

    /**
     * Counts answerSeconds down once per call and writes it into player name labels. In the voting
     * phase (5) it restores the names of players who have voted and makes the picker's choice at
     * timeout.
     */
    private final void tickAnswerTimer() {
        ScheduledTask3 task = (ScheduledTask3) this.payload;
        // 0 updates every player's label, otherwise only the given player's
        int player = task.tick;
        GameActivity game = (GameActivity) task.target;
        if (game.exitFlag == 1) {
            task.cancel();
        }
        // Two passes write the text. The first writes a zero-padded form for 0 and up, and the
        // second writes an unpadded form for 10 and up, overriding the first. So 7 shows 0:07 and
        // 12 shows 0:12, and below 0 the labels are not changed.
        int seconds = --game.answerSeconds;
        if ((player == 0 || player == 1) && seconds >= 0) {
            game.player1Name.setText("0:0" + game.answerSeconds);
        }
        if ((player == 0 || player == 2) && game.answerSeconds >= 0) {
            game.player2Name.setText("0:0" + game.answerSeconds);
        }
        if ((player == 0 || player == 3) && game.answerSeconds >= 0) {
            game.player3Name.setText("0:0" + game.answerSeconds);
        }
        if ((player == 0 || player == 4) && game.answerSeconds >= 0) {
            game.player4Name.setText("0:0" + game.answerSeconds);
        }
        if ((player == 0 || player == 5) && game.answerSeconds >= 0) {
            game.player5Name.setText("0:0" + game.answerSeconds);
        }
        if ((player == 0 || player == 6) && game.answerSeconds >= 0) {
            game.player6Name.setText("0:0" + game.answerSeconds);
        }
        if ((player == 0 || player == 1) && game.answerSeconds >= 10) {
            game.player1Name.setText("0:" + game.answerSeconds);
        }
        if ((player == 0 || player == 2) && game.answerSeconds >= 10) {
            game.player2Name.setText("0:" + game.answerSeconds);
        }
        if ((player == 0 || player == 3) && game.answerSeconds >= 10) {
            game.player3Name.setText("0:" + game.answerSeconds);
        }
        if ((player == 0 || player == 4) && game.answerSeconds >= 10) {
            game.player4Name.setText("0:" + game.answerSeconds);
        }
        if ((player == 0 || player == 5) && game.answerSeconds >= 10) {
            game.player5Name.setText("0:" + game.answerSeconds);
        }
        if ((player == 0 || player == 6) && game.answerSeconds >= 10) {
            game.player6Name.setText("0:" + game.answerSeconds);
        }
        // A non-zero claimedCells entry means that player has voted, so their countdown is
        // replaced by their saved name from the 0-based players array.
        if (game.gamePhase == 5) {
            if (game.claimedCells[1] != 0) {
                game.player1Name.setText(AppServices.getInstance().players[0].loadState().name);
            }
            if (game.claimedCells[2] != 0) {
                game.player2Name.setText(AppServices.getInstance().players[1].loadState().name);
            }
            if (game.claimedCells[3] != 0) {
                game.player3Name.setText(AppServices.getInstance().players[2].loadState().name);
            }
            if (game.claimedCells[4] != 0) {
                game.player4Name.setText(AppServices.getInstance().players[3].loadState().name);
            }
            if (game.claimedCells[5] != 0) {
                game.player5Name.setText(AppServices.getInstance().players[4].loadState().name);
            }
            if (game.claimedCells[6] != 0) {
                game.player6Name.setText(AppServices.getInstance().players[5].loadState().name);
            }
            // The vote voice plays when 5 seconds remain.
            if (game.answerSeconds == 5) {
                Audio.getInstance().playVoice("vGolos");
            }
            // At timeout the picker's entry is set to its own slot number; for example, picker 3
            // gets claimedCells[3] = 3. The counts and delete cells are then refreshed with
            // updateDelCells(picker, 4), and the task cancels.
            if (game.answerSeconds < 0) {
                int[] votes = game.claimedCells;
                int own = game.pickingPlayer;
                votes[own] = own;
                game.updateClaimedCount();
                game.updateDelCells(game.pickingPlayer, 4);
                task.cancel();
            }
        }
        // While a question is live (phase 4), in the final too, running out of time submits answer 0.
        if (game.gamePhase == 4) {
            // Voice cues play at 5 and at 0 seconds. The answer is submitted one call later, when
            // answerSeconds falls below 0.
            if (game.answerSeconds == 5) {
                Audio.getInstance().playVoice("vAnswer");
            }
            if (game.answerSeconds == 0) {
                Audio.getInstance().playVoice("vAngry");
            }
            if (game.answerSeconds < 0) {
                game.answerQuestion(0);
                task.cancel();
            }
        }
    }

    /**
     * Runs the end of a round, using the result and round panels carried by the payload. One block
     * covers rounds 1 to 5 and another the final, and both end at tick 70.
     */
    private final void runVote() {
        RoundEndTask task = (RoundEndTask) this.payload;
        FrameLayout resultPanel = task.resultPanel;
        View roundPanel = task.roundPanel;
        GameActivity game = task.game;
        if (game.exitFlag == 1) {
            task.cancel();
        }
        int tick = ++task.tick;
        // Rounds 1 to 5 settle the bank and, in rounds 1 to 4, start the vote. At 0 the round
        // panel shrinks and the timer panel leaves, at 5 the result panel grows, 10 to 43 blink
        // roundLabel, 43 banks the round and 55 starts the vote.
        if (game.eliminatedCount < 6) {
            if (tick == 0) {
                Audio.getInstance().playVoice("vStopRaund");
                Audio.getInstance().playMusic("mVote");
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(roundPanel, "scaleX", new float[]{0.0F});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(roundPanel, "scaleY", new float[]{0.0F});
                scaleX.setDuration(250L);
                scaleY.setDuration(250L);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY);
                set.start();
                game.slidePanel(0);
                game.timePanel.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(game.timePanel, "translationY", new float[]{-game.screenHeight}).setDuration(250L).start();
                game.bankIcon.setImageResource(R.drawable.ico_bank);
            }
            if (task.tick == 5) {
                if (game.eliminatedCount < 6) {
                    game.flipLogo("logo_stop", false);
                } else {
                    game.flipLogo("logo_final_end", false);
                }
                // The round panel is snapped to scale 0 before the result panel grows, so both are
                // never shown at full size together.
                roundPanel.setScaleX(0.0F);
                roundPanel.setScaleY(0.0F);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(resultPanel, "scaleX", new float[]{1.0F});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(resultPanel, "scaleY", new float[]{1.0F});
                scaleX.setDuration(250L);
                scaleY.setDuration(250L);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY);
                set.start();
                // handleBank(0) runs before the doubling, so round 5 doubles whatever bankTotal it
                // leaves. The label shows the halved value, then the doubled total; for example,
                // 400 becomes 800.
                game.handleBank(0);
                if (game.eliminatedCount == 5) {
                    game.bankTotal *= 2;
                    game.roundLabel.setText(game.bankTotal / 2 + "\u24c2 x 2 = " + game.bankTotal + "\u24c2");
                }
            }
            if (task.tick == 12) {
                // A bank of zero always gives the empty-bank voice. Before round 5 the bank is
                // compared with thresholds[6]: equal gives max, at least half gives normal, and
                // anything less gives min. In round 5 both bars double. Example with thresholds[6]
                // = 1000: round 3 with 600 is normal, and round 5 with 1800 is normal while 2000
                // is max.
                int bank = game.bankTotal;
                if (bank == 0) {
                    Audio.getInstance().playVoice("vBankNul");
                } else {
                    int round = game.eliminatedCount;
                    int[] thresholds = game.thresholds;
                    if (round < 5) {
                        int max = thresholds[6];
                        if (bank == max) {
                            Audio.getInstance().playVoice("vBankMax");
                        } else if (bank >= max / 2) {
                            Audio.getInstance().playVoice("vBankNorm");
                        } else {
                            Audio.getInstance().playVoice("vBankMin");
                        }
                    } else {
                        int max = thresholds[6];
                        if (bank == max * 2) {
                            Audio.getInstance().playVoice("vBankMax");
                        } else if (bank >= max) {
                            Audio.getInstance().playVoice("vBankNorm");
                        } else {
                            Audio.getInstance().playVoice("vBankMin");
                        }
                    }
                }
            }
            // roundLabel blinks four times: off at 10, 20, 30 and 40, and on three ticks later.
            // The bank voice at 12 plays while the label is hidden.
            if (task.tick == 10) {
                game.roundLabel.setAlpha(0.0F);
            }
            if (task.tick == 13) {
                game.roundLabel.setAlpha(1.0F);
            }
            if (task.tick == 20) {
                game.roundLabel.setAlpha(0.0F);
            }
            if (task.tick == 23) {
                game.roundLabel.setAlpha(1.0F);
            }
            if (task.tick == 30) {
                game.roundLabel.setAlpha(0.0F);
            }
            if (task.tick == 33) {
                game.roundLabel.setAlpha(1.0F);
            }
            if (task.tick == 40) {
                game.roundLabel.setAlpha(0.0F);
            }
            if (task.tick == 43) {
                // The round bank is added to roundCount and bankTotal reset to 0, so the next
                // round's bank starts empty. Example: roundCount 1500 plus bankTotal 400 gives
                // 1900. gameLabel then pulses to 0.8 scale and back, 100 ms each way.
                Audio.getInstance().playSound("sRaundBank");
                game.roundLabel.setAlpha(1.0F);
                game.roundCount += game.bankTotal;
                game.bankTotal = 0;
                game.roundLabel.setText("\u0420\u0430\u0443\u043d\u0434 " + game.eliminatedCount + " \u043e\u043a\u043e\u043d\u0447\u0435\u043d");
                game.gameLabel.setText("\u0412 \u0431\u0430\u043d\u043a\u0435: " + game.roundCount + "\u24c2");
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(game.gameLabel, "scaleX", new float[]{0.8F});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(game.gameLabel, "scaleY", new float[]{0.8F});
                scaleX.setRepeatMode(ValueAnimator.REVERSE);
                scaleY.setRepeatMode(ValueAnimator.REVERSE);
                scaleX.setRepeatCount(1);
                scaleY.setRepeatCount(1);
                scaleX.setDuration(100L);
                scaleY.setDuration(100L);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY);
                set.start();
            }
            if (task.tick == 55) {
                // Voting runs only in rounds 1 to 4. Round 5 reaches this tick without a vote and
                // continues at tick 70 through checkPlayersReady.
                int round = game.eliminatedCount;
                if (round < 5) {
                    if (round == 1) {
                        Audio.getInstance().playVoice("vVote1");
                    }
                    if (game.eliminatedCount == 2) {
                        Audio.getInstance().playVoice("vVote2");
                    }
                    if (game.eliminatedCount == 3) {
                        Audio.getInstance().playVoice("vVote3");
                    }
                    if (game.eliminatedCount == 4) {
                        Audio.getInstance().playVoice("vVote4");
                    }
                    // The vote logo is shown and the timer panel slides back in.
                    game.flipLogo("logo_golos", true);
                    ObjectAnimator.ofFloat(game.timePanel, "translationY", new float[]{0.0F}).setDuration(250L).start();
                    ((TextView) game.findViewById(R.id.time)).setText("0 \u0438\u0437 " + (7 - game.eliminatedCount));
                    // The time view above now shows 0 followed by 7 minus eliminatedCount: 6 in
                    // round 1 and 3 in round 4.
                    game.updateDelCells(0, 0);
                    game.delPanel.setVisibility(View.VISIBLE);
                    game.delPanel.setAlpha(1.0F);
                    // claimedCells holds each player's vote. It is cleared here and cleared again
                    // below, after the delays are drawn.
                    int[] votes = game.claimedCells;
                    votes[1] = 0;
                    votes[2] = 0;
                    votes[3] = 0;
                    votes[4] = 0;
                    votes[5] = 0;
                    votes[6] = 0;
                    // ticks at which each computer player casts its vote
                    int delay1 = RandomUtils.nextInt(60, 10);
                    int delay2 = RandomUtils.nextInt(60, 10);
                    int delay3 = RandomUtils.nextInt(60, 10);
                    int delay4 = RandomUtils.nextInt(60, 10);
                    int delay5 = RandomUtils.nextInt(60, 10);
                    int delay6 = RandomUtils.nextInt(60, 10);
                    // Only the first active slot in order 1 to 6 that is not the picker is moved
                    // to tick 70, the last tick BotVoteTask checks before it cancels. The other
                    // bots keep their random tick. Example: picker 1 with slot 2 active sets
                    // delay2 to 70.
                    int[] active = game.playerActive;
                    if (active[1] == 1 && game.pickingPlayer != 1) {
                        delay1 = 70;
                    } else if (active[2] == 1 && game.pickingPlayer != 2) {
                        delay2 = 70;
                    } else if (active[3] == 1 && game.pickingPlayer != 3) {
                        delay3 = 70;
                    } else if (active[4] == 1 && game.pickingPlayer != 4) {
                        delay4 = 70;
                    } else if (active[5] == 1 && game.pickingPlayer != 5) {
                        delay5 = 70;
                    } else if (active[6] == 1 && game.pickingPlayer != 6) {
                        delay6 = 70;
                    }
                    votes[1] = 0;
                    votes[2] = 0;
                    votes[3] = 0;
                    votes[4] = 0;
                    votes[5] = 0;
                    votes[6] = 0;
                    // lastAnswered serves as the vote tally, slot 0 included. It is zeroed here,
                    // and the kind-6 branch of run() later adds one per vote.
                    int[] counts = game.lastAnswered;
                    counts[0] = 0;
                    counts[1] = 0;
                    counts[2] = 0;
                    counts[3] = 0;
                    counts[4] = 0;
                    counts[5] = 0;
                    counts[6] = 0;
                    // The bot-vote task and the countdown start in the same call, so bot votes
                    // land while the vote timer runs.
                    game.scheduler.schedule(new BotVoteTask(game, delay1, delay2, delay3, delay4, delay5, delay6), 0L, 100L);
                    game.startRoundTimer(0, 16);
                }
            }
            if (task.tick == 58) {
                // In round 5 the music is silenced at 58, then restored at 70 once
                // checkPlayersReady has been called.
                if (game.eliminatedCount == 5) {
                    Audio.getInstance().volMusic(0);
                }
            }
            if (task.tick == 70 && game.eliminatedCount == 5) {
                game.checkPlayersReady();
                Audio.getInstance().volMusic(1);
            }
        }
        if (game.eliminatedCount == 6) {
            // Final: there is no bank settlement or vote here. At tick 12 the two finalists are
            // compared, and ChoiceTimerTask takes over.
            if (task.tick == 0) {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(roundPanel, "scaleX", new float[]{0.0F});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(roundPanel, "scaleY", new float[]{0.0F});
                scaleX.setDuration(250L);
                scaleY.setDuration(250L);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY);
                set.start();
                game.slidePanel(0);
                game.timePanel.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(game.timePanel, "translationY", new float[]{-game.screenHeight}).setDuration(250L).start();
                game.bankIcon.setImageResource(R.drawable.ico_bank);
                Audio.getInstance().volMusic(0);
            }
            if (task.tick == 12) {
                Audio.getInstance().volMusic(1);
                game.flipLogo("logo_final_end", false);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(resultPanel, "scaleX", new float[]{1.0F});
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(resultPanel, "scaleY", new float[]{1.0F});
                scaleX.setDuration(250L);
                scaleY.setDuration(250L);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleX).with(scaleY);
                set.start();
                game.roundLabel.setText("\u0424\u0438\u043d\u0430\u043b \u043e\u043a\u043e\u043d\u0447\u0435\u043d");
                Audio.getInstance().playVoice("vEndFinal");
                // firstFinalist is the lowest active slot and secondFinalist the highest. Each
                // chain starts from a default and later active slots overwrite it, so with slots 2
                // and 5 active, first is 2 and second is 5.
                int[] active = game.playerActive;
                int active6 = active[6];
                int active5 = active[5];
                int firstFinalist = active5 == 1 ? 5 : 6;
                int active4 = active[4];
                if (active4 == 1) {
                    firstFinalist = 4;
                }
                int active3 = active[3];
                if (active3 == 1) {
                    firstFinalist = 3;
                }
                int active2 = active[2];
                if (active2 == 1) {
                    firstFinalist = 2;
                }
                if (active[1] == 1) {
                    firstFinalist = 1;
                }
                int secondFinalist = active3 == 1 ? 3 : active2 == 1 ? 2 : 1;
                if (active4 == 1) {
                    secondFinalist = 4;
                }
                if (active5 == 1) {
                    secondFinalist = 5;
                }
                if (active6 == 1) {
                    secondFinalist = 6;
                }
                // Every tally slot starts at 1. The finalist with the larger questionStreak entry
                // keeps 1 and the other drops to 0. A draw leaves both at 1 and counts as a win.
                // Otherwise won is 1 only if the higher-scoring finalist is the picker.
                int[] counts = game.lastAnswered;
                counts[1] = 1;
                counts[2] = 1;
                counts[3] = 1;
                counts[4] = 1;
                counts[5] = 1;
                counts[6] = 1;
                int[] streak = game.questionStreak;
                int won;
                if (streak[1] > streak[2]) {
                    counts[firstFinalist] = 1;
                    counts[secondFinalist] = 0;
                    if (firstFinalist == game.pickingPlayer) {
                        won = 1;
                    } else {
                        won = 0;
                    }
                } else {
                    won = 0;
                }
                if (streak[1] < streak[2]) {
                    counts[firstFinalist] = 0;
                    counts[secondFinalist] = 1;
                    if (secondFinalist == game.pickingPlayer) {
                        won = 1;
                    }
                }
                if (streak[1] == streak[2]) {
                    counts[firstFinalist] = 1;
                    counts[secondFinalist] = 1;
                    won = 1;
                }
                // The win or loss music chosen here is the only outcome signal this method gives.
                if (won == 1) {
                    Audio.getInstance().playMusic("mWin");
                } else {
                    Audio.getInstance().playMusic("mLoss");
                }
                // Both finalists' tallies are logged under tag t24.
                Log.d("t24", RandomUtils.startBuilder(firstFinalist, "GOLOS_DEL[", "] = ").append(game.lastAnswered[firstFinalist]).toString());
                Log.d("t24", "GOLOS_DEL[" + secondFinalist + "] = " + game.lastAnswered[secondFinalist]);
                // gamePhase 6 and savedPlayer 0 are set before ChoiceTimerTask is scheduled, so
                // its tick-60 step starts with no saved player.
                game.gamePhase = 6;
                game.savedPlayer = 0;
                game.scheduler.schedule(new ChoiceTimerTask(game), 0L, 100L);
                task.cancel();
            }
        }
        // Tick 70 is the common end for both blocks. In round 5 the tick-70 cue above runs first,
        // in the same call.
        if (task.tick == 70) {
            task.cancel();
        }
    }

    /**
     * Turns on VIP: saves the flag in the profile state, on the device and on the server, and stores the VIP
     * style in settings before the colours and profile views are reapplied.
     */
    private final void activateVip() {
        MenuActivity activity = (MenuActivity) this.payload;
        // A duration argument of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity.getApplicationContext(),
                "VIP - \u0441\u0442\u0430\u0442\u0443\u0441 \u0430\u043a\u0442\u0438\u0432\u0438\u0440\u043e\u0432\u0430\u043d!",
                0).show();
        StateStore store = AppServices.getStateStore();
        // getClass() throws NullPointerException if getStateStore() returned null, before anything
        // has been saved.
        store.getClass();
        // Load, modify and save: only vip is changed in the snapshot written back.
        ProfileData snapshot = store.loadState();
        snapshot.vip = 1;
        store.saveState(snapshot);
        AppServices.getInstance().profileManager.saveAvatarImage();
        AppServices.getInstance().profileManager.saveProfile();
        SharedPreferences.Editor editor = activity.settings.edit();
        editor.putString("STYLE", "VIP");
        // commit() writes synchronously, so STYLE has been written before applyStyleColors is
        // called.
        editor.commit();
        activity.applyStyleColors();
        activity.updateProfileViews();
    }

    @Override
    public final void run() {
        // Kinds 5 to 8 and 12 are handled inline here, and the other listed kinds call the private
        // methods above. Each case returns after handling one call.
        switch (this.kind) {
            case 5:
                {
                    ScheduledTask5 scheduledTask5 = (ScheduledTask5) payload;
                    // exitCooldown drops on every call, and the task cancels on the call that
                    // makes it exactly 0. Starting from 3, that is the third call.
                    if (--scheduledTask5.game.exitCooldown == 0) {
                        scheduledTask5.cancel();
                    }
                    return;
                }
            case 6:
                {
                    // Runs the vote result. It tallies votes at 15, breaks ties, reveals vote
                    // cells from 20 to 50 and marks the voted-off player at 60. It plays cues at
                    // 80, 90 and 100, hands over at 120 and cancels at 130.
                    ChoiceTimerTask task = (ChoiceTimerTask) payload;
                    GameActivity game = task.game;
                    if (game.exitFlag == 1) {
                        task.cancel();
                    }
                    // In the final, the first call jumps tick to 60. The tally at 15 and the
                    // reveals never run, so the counts written by runVote's final block are used
                    // as they are.
                    if (++task.tick == 1 && game.eliminatedCount == 6) {
                        task.tick = 60;
                    }
                    if (task.tick == 10) {
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(game.logoPanel, "scaleX", new float[]{0.0F});
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(game.logoPanel, "scaleY", new float[]{0.0F});
                        scaleX.setDuration(250L);
                        scaleY.setDuration(250L);
                        AnimatorSet set = new AnimatorSet();
                        set.play(scaleX).with(scaleY);
                        set.start();
                        game.timePanel.setVisibility(View.VISIBLE);
                        ObjectAnimator.ofFloat(game.timePanel, "translationY", new float[]{-game.screenHeight}).setDuration(250L).start();
                    }
                    if (task.tick == 12) {
                        // The logo is made invisible two ticks after its shrink animation starts.
                        game.logoPanel.setVisibility(View.INVISIBLE);
                    }
                    if (task.tick == 15) {
                        // Each of the six voters adds one to the slot it voted for. An entry of 0
                        // lands in counts[0], which the max and tie checks below ignore.
                        int[] counts = game.lastAnswered;
                        int[] votes = game.claimedCells;
                        int vote1 = votes[1];
                        if (vote1 >= 0) {
                            counts[vote1]++;
                        }
                        int vote2 = votes[2];
                        if (vote2 >= 0) {
                            counts[vote2]++;
                        }
                        int vote3 = votes[3];
                        if (vote3 >= 0) {
                            counts[vote3]++;
                        }
                        int vote4 = votes[4];
                        if (vote4 >= 0) {
                            counts[vote4]++;
                        }
                        int vote5 = votes[5];
                        if (vote5 >= 0) {
                            counts[vote5]++;
                        }
                        int vote6 = votes[6];
                        if (vote6 >= 0) {
                            counts[vote6]++;
                        }
                        // maxCount is raised to the largest tally among slots 1 to 6, starting
                        // from whatever value the task already holds.
                        int count1 = counts[1];
                        if (count1 > task.maxCount) {
                            task.maxCount = count1;
                        }
                        int count2 = counts[2];
                        if (count2 > task.maxCount) {
                            task.maxCount = count2;
                        }
                        int count3 = counts[3];
                        if (count3 > task.maxCount) {
                            task.maxCount = count3;
                        }
                        int count4 = counts[4];
                        if (count4 > task.maxCount) {
                            task.maxCount = count4;
                        }
                        int count5 = counts[5];
                        if (count5 > task.maxCount) {
                            task.maxCount = count5;
                        }
                        int count6 = counts[6];
                        if (count6 > task.maxCount) {
                            task.maxCount = count6;
                        }
                        // tied counts the slots whose tally equals maxCount. Example: tallies 2,
                        // 0, 2, 1, 0, 1 give maxCount 2 and tied 2.
                        int max = task.maxCount;
                        int tied;
                        if (count1 == max) {
                            tied = 1;
                        } else {
                            tied = 0;
                        }
                        if (count2 == max) {
                            tied++;
                        }
                        if (count3 == max) {
                            tied++;
                        }
                        if (count4 == max) {
                            tied++;
                        }
                        if (count5 == max) {
                            tied++;
                        }
                        // more than one player shares the top vote count: break the tie
                        if ((count6 == max ? tied + 1 : tied) > 1) {
                            resolveTie: {
                                // First rule: if the picker's profile has vip 1 and the picker
                                // voted for a slot at the top, that slot gets one extra vote and
                                // counts[0] becomes 3. With the tallies above and the picker
                                // voting for slot 3, slot 3 rises to 3.
                                if (AppServices.getInstance().players[game.pickingPlayer - 1].loadState().vip == 1) {
                                    int[] claimed = game.claimedCells;
                                    int[] tally = game.lastAnswered;
                                    int tally1 = tally[1];
                                    int top = task.maxCount;
                                    if (tally1 == top && claimed[game.pickingPlayer] == 1 || tally[2] == top && claimed[game.pickingPlayer] == 2
                                            || tally[3] == top && claimed[game.pickingPlayer] == 3 || tally[4] == top && claimed[game.pickingPlayer] == 4
                                            || tally[5] == top && claimed[game.pickingPlayer] == 5 || tally[6] == top && claimed[game.pickingPlayer] == 6) {
                                        tally[claimed[game.pickingPlayer]]++;
                                        tally[0] = 3;
                                        break resolveTie;
                                    }
                                }
                                // Second rule: if any active non-picker has vip 1, a random start
                                // offset of 0 to 5 is drawn and the six slots are walked in a
                                // circle from offset + 1. The first slot at the top gets the extra
                                // vote. A tie exists, so one slot is always raised. Example:
                                // offset 3 checks 4, 5, 6, then 1.
                                if (game.playerActive[1] == 1 && game.pickingPlayer != 1 && AppServices.getInstance().players[0].loadState().vip == 1
                                        || game.playerActive[2] == 1 && game.pickingPlayer != 2 && AppServices.getInstance().players[1].loadState().vip == 1
                                        || game.playerActive[3] == 1 && game.pickingPlayer != 3 && AppServices.getInstance().players[2].loadState().vip == 1
                                        || game.playerActive[4] == 1 && game.pickingPlayer != 4 && AppServices.getInstance().players[3].loadState().vip == 1
                                        || game.playerActive[5] == 1 && game.pickingPlayer != 5 && AppServices.getInstance().players[4].loadState().vip == 1
                                        || game.playerActive[6] == 1 && game.pickingPlayer != 6 && AppServices.getInstance().players[5].loadState().vip == 1) {
                                    int offset = new Random().nextInt(6);
                                    int slot1 = offset + 1;
                                    int[] tally = game.lastAnswered;
                                    int value1 = tally[slot1];
                                    int top = task.maxCount;
                                    if (value1 == top) {
                                        tally[slot1] = value1 + 1;
                                    } else {
                                        int slot2 = offset + 2;
                                        if (slot2 > 6) {
                                            slot2 = 1;
                                        }
                                        int value2 = tally[slot2];
                                        if (value2 == top) {
                                            tally[slot2] = value2 + 1;
                                        } else {
                                            int slot3 = slot2 + 1;
                                            if (slot3 > 6) {
                                                slot3 = 1;
                                            }
                                            int value3 = tally[slot3];
                                            if (value3 == top) {
                                                tally[slot3] = value3 + 1;
                                            } else {
                                                int slot4 = slot3 + 1;
                                                if (slot4 > 6) {
                                                    slot4 = 1;
                                                }
                                                int value4 = tally[slot4];
                                                if (value4 == top) {
                                                    tally[slot4] = value4 + 1;
                                                } else {
                                                    int slot5 = slot4 + 1;
                                                    if (slot5 > 6) {
                                                        slot5 = 1;
                                                    }
                                                    int value5 = tally[slot5];
                                                    if (value5 == top) {
                                                        tally[slot5] = value5 + 1;
                                                    } else {
                                                        int slot6 = slot5 + 1;
                                                        if (slot6 > 6) {
                                                            slot6 = 1;
                                                        }
                                                        int value6 = tally[slot6];
                                                        if (value6 == top) {
                                                            tally[slot6] = value6 + 1;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // 3 in counts[0] marks a tie settled by one of the vip rules,
                                    // while the rule below stores 2.
                                    tally[0] = 3;
                                } else {
                                    // Third rule, with no vip involved: if pickNextPlayer()
                                    // returns the picker and the picker voted for a top slot, that
                                    // slot is raised. Otherwise the same random circular walk is
                                    // used. Either way counts[0] becomes 2.
                                    int next = game.pickNextPlayer();
                                    int[] claimed = game.claimedCells;
                                    int picker = game.pickingPlayer;
                                    if (picker == next) {
                                        int[] tally = game.lastAnswered;
                                        int tally1 = tally[1];
                                        int top = task.maxCount;
                                        if (tally1 == top && claimed[picker] == 1 || tally[2] == top && claimed[picker] == 2
                                                || tally[3] == top && claimed[picker] == 3 || tally[4] == top && claimed[picker] == 4
                                                || tally[5] == top && claimed[picker] == 5 || tally[6] == top && claimed[picker] == 6) {
                                            tally[claimed[picker]]++;
                                            tally[0] = 2;
                                            break resolveTie;
                                        }
                                    }
                                    int offset = new Random().nextInt(6);
                                    int slot1 = offset + 1;
                                    int[] tally = game.lastAnswered;
                                    int value1 = tally[slot1];
                                    int top = task.maxCount;
                                    if (value1 == top) {
                                        tally[slot1] = value1 + 1;
                                    } else {
                                        int slot2 = offset + 2;
                                        if (slot2 > 6) {
                                            slot2 = 1;
                                        }
                                        int value2 = tally[slot2];
                                        if (value2 == top) {
                                            tally[slot2] = value2 + 1;
                                        } else {
                                            int slot3 = slot2 + 1;
                                            if (slot3 > 6) {
                                                slot3 = 1;
                                            }
                                            int value3 = tally[slot3];
                                            if (value3 == top) {
                                                tally[slot3] = value3 + 1;
                                            } else {
                                                int slot4 = slot3 + 1;
                                                if (slot4 > 6) {
                                                    slot4 = 1;
                                                }
                                                int value4 = tally[slot4];
                                                if (value4 == top) {
                                                    tally[slot4] = value4 + 1;
                                                } else {
                                                    int slot5 = slot4 + 1;
                                                    if (slot5 > 6) {
                                                        slot5 = 1;
                                                    }
                                                    int value5 = tally[slot5];
                                                    if (value5 == top) {
                                                        tally[slot5] = value5 + 1;
                                                    } else {
                                                        int slot6 = slot5 + 1;
                                                        if (slot6 > 6) {
                                                            slot6 = 1;
                                                        }
                                                        int value6 = tally[slot6];
                                                        if (value6 == top) {
                                                            tally[slot6] = value6 + 1;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    tally[0] = 2;
                                }
                            }
                            // maxCount follows the raised slot, so exactly that slot now equals
                            // maxCount. The tick-60 step picks it alone.
                            task.maxCount++;
                        }
                    }
                    int tick = task.tick;
                    // Seven reveal cues fall at ticks 20, 25 and so on to 50. From a random slot
                    // the loop walks all six slots for needed = 1, then 2, up to 6. It takes the
                    // first slot whose tally is at least needed while its hiddenCells value is
                    // below needed, and reveals nothing if none qualifies.
                    if (tick == 20 || tick == 25 || tick == 30 || tick == 35 || tick == 40 || tick == 45 || tick == 50) {
                        int slot = RandomUtils.nextInt(6, 1);
                        int needed = 1;
                        int tries = 1;
                        while (true) {
                            int[] counts = game.lastAnswered;
                            if (counts[slot] >= needed && game.hiddenCells[slot] < needed) {
                                int[] active = game.playerActive;
                                // The threshold is (tick - 15) / 5 + 1: 2 at tick 20, 5 at tick 35
                                // and 8 at tick 50. With at least that many active players,
                                // updateDelCells gets 1, otherwise counts[0].
                                if (active[1] + active[2] + active[3] + active[4] + active[5] + active[6] >= (task.tick - 15) / 5 + 1) {
                                    game.updateDelCells(slot, 1);
                                    break;
                                }
                                game.updateDelCells(slot, counts[0]);
                                break;
                            }
                            if (++slot > 6) {
                                slot = 1;
                            }
                            if (++tries > 6) {
                                if (++needed > 6) {
                                    break;
                                }
                                tries = 1;
                            }
                        }
                    }
                    if (task.tick == 60) {
                        // Each slot whose tally equals maxCount gets its stats shown and becomes
                        // savedPlayer, so the highest matching slot is kept if several match. That
                        // slot is then set inactive. A savedPlayer of 0 clears slot 0 and plays no
                        // sound.
                        if (task.maxCount == game.lastAnswered[1]) {
                            game.showPlayerStats(1);
                            game.savedPlayer = 1;
                        }
                        if (task.maxCount == game.lastAnswered[2]) {
                            game.showPlayerStats(2);
                            game.savedPlayer = 2;
                        }
                        if (task.maxCount == game.lastAnswered[3]) {
                            game.showPlayerStats(3);
                            game.savedPlayer = 3;
                        }
                        if (task.maxCount == game.lastAnswered[4]) {
                            game.showPlayerStats(4);
                            game.savedPlayer = 4;
                        }
                        if (task.maxCount == game.lastAnswered[5]) {
                            game.showPlayerStats(5);
                            game.savedPlayer = 5;
                        }
                        if (task.maxCount == game.lastAnswered[6]) {
                            game.showPlayerStats(6);
                            game.savedPlayer = 6;
                        }
                        int[] active = game.playerActive;
                        int eliminated = game.savedPlayer;
                        active[eliminated] = 0;
                        if (eliminated != 0) {
                            Audio.getInstance().playSound("sFlipSmall");
                        }
                        if (game.eliminatedCount < 6) {
                            // Before the final, a voice naming the voted-off slot plays. It uses
                            // the same maxCount match as above.
                            if (task.maxCount == game.lastAnswered[1]) {
                                Audio.getInstance().playVoice("vPlayer1");
                            }
                            if (task.maxCount == game.lastAnswered[2]) {
                                Audio.getInstance().playVoice("vPlayer2");
                            }
                            if (task.maxCount == game.lastAnswered[3]) {
                                Audio.getInstance().playVoice("vPlayer3");
                            }
                            if (task.maxCount == game.lastAnswered[4]) {
                                Audio.getInstance().playVoice("vPlayer4");
                            }
                            if (task.maxCount == game.lastAnswered[5]) {
                                Audio.getInstance().playVoice("vPlayer5");
                            }
                            if (task.maxCount == game.lastAnswered[6]) {
                                Audio.getInstance().playVoice("vPlayer6");
                            }
                        }
                    }
                    if (task.tick == 80 && game.eliminatedCount < 6) {
                        // The weak-link voice plays before the final only.
                        Audio.getInstance().playVoice("vWeakLink");
                    }
                    if (task.tick == 90) {
                        // The voted-off panel drops by a third of the screen height. The
                        // player1Panel animator is only a default, and the fall starts only when
                        // savedPlayer is non-zero. If the picker was voted off, every player's
                        // stats are shown.
                        ObjectAnimator fall = ObjectAnimator.ofFloat(game.player1Panel, "translationY", new float[]{game.screenHeight / 3});
                        if (game.savedPlayer != 0) {
                            Audio.getInstance().playSound("sFall");
                        }
                        if (task.maxCount == game.lastAnswered[1]) {
                            fall = ObjectAnimator.ofFloat(game.player1Panel, "translationY", new float[]{game.screenHeight / 3});
                        }
                        if (task.maxCount == game.lastAnswered[2]) {
                            fall = ObjectAnimator.ofFloat(game.player2Panel, "translationY", new float[]{game.screenHeight / 3});
                        }
                        if (task.maxCount == game.lastAnswered[3]) {
                            fall = ObjectAnimator.ofFloat(game.player3Panel, "translationY", new float[]{game.screenHeight / 3});
                        }
                        if (task.maxCount == game.lastAnswered[4]) {
                            fall = ObjectAnimator.ofFloat(game.player4Panel, "translationY", new float[]{game.screenHeight / 3});
                        }
                        if (task.maxCount == game.lastAnswered[5]) {
                            fall = ObjectAnimator.ofFloat(game.player5Panel, "translationY", new float[]{game.screenHeight / 3});
                        }
                        if (task.maxCount == game.lastAnswered[6]) {
                            fall = ObjectAnimator.ofFloat(game.player6Panel, "translationY", new float[]{game.screenHeight / 3});
                        }
                        if (game.savedPlayer != 0) {
                            fall.setDuration(500L).start();
                        }
                        if (game.savedPlayer == game.pickingPlayer) {
                            game.showPlayerStats(1);
                            game.showPlayerStats(2);
                            game.showPlayerStats(3);
                            game.showPlayerStats(4);
                            game.showPlayerStats(5);
                            game.showPlayerStats(6);
                            Audio.getInstance().playSound("sFlipSmall");
                        }
                    }
                    if (task.tick == 100) {
                        // The delete-cell panel fades out over 1000 ms.
                        ObjectAnimator.ofFloat(game.delPanel, "Alpha", new float[]{0.0F}).setDuration(1000L).start();
                    }
                    if (task.tick == 120) {
                        // Hand-over at 120. With the picker still in, rounds 1, 3 and 5 go
                        // straight to checkPlayersReady, and rounds 2 and 4 first run a
                        // ScheduledTask3 built with 0 if an interstitial is loaded. A voted-off
                        // picker, or the final, sets gamePhase 7 and schedules a ScheduledTask3
                        // built with 1.
                        int round = game.eliminatedCount;
                        if (round < 6 && game.playerActive[game.pickingPlayer] == 1 && round != 2 && round != 4) {
                            game.checkPlayersReady();
                        }
                        int currentRound = game.eliminatedCount;
                        if (currentRound < 6 && game.playerActive[game.pickingPlayer] == 1 && (currentRound == 2 || currentRound == 4)) {
                            if (game.interstitialAd != null) {
                                game.scheduler.schedule(new ScheduledTask3(game, 0, (byte) 0), 0L, 100L);
                            } else {
                                game.checkPlayersReady();
                            }
                        }
                        if (game.eliminatedCount < 6 && game.playerActive[game.pickingPlayer] == 0) {
                            game.gamePhase = 7;
                            game.scheduler.schedule(new ScheduledTask3(game, 1, (byte) 0), 0L, 100L);
                        }
                        if (game.eliminatedCount == 6) {
                            game.gamePhase = 7;
                            game.scheduler.schedule(new ScheduledTask3(game, 1, (byte) 0), 0L, 100L);
                        }
                    }
                    // At 130 in rounds 1 to 4, with the picker still in, a voted-off player whose
                    // profile message is non-empty gets the message icon and a half-transparent
                    // name. Their panel slides back to 0.
                    if (task.tick == 130 && game.eliminatedCount < 5 && game.playerActive[game.pickingPlayer] == 1) {
                        if (task.maxCount == game.lastAnswered[1] && !AppServices.getInstance().players[0].loadState().message.equals("")) {
                            game.player1Percent.setVisibility(View.INVISIBLE);
                            game.player1Title.setImageResource(R.drawable.mess);
                            game.player1Name.setAlpha(0.5F);
                            ObjectAnimator.ofFloat(game.player1Panel, "translationY", new float[]{0.0F}).setDuration(500L).start();
                            Audio.getInstance().playSound("sMess");
                        }
                        if (task.maxCount == game.lastAnswered[2] && !AppServices.getInstance().players[1].loadState().message.equals("")) {
                            game.player2Percent.setVisibility(View.INVISIBLE);
                            game.player2Title.setImageResource(R.drawable.mess);
                            game.player2Name.setAlpha(0.5F);
                            ObjectAnimator.ofFloat(game.player2Panel, "translationY", new float[]{0.0F}).setDuration(500L).start();
                            Audio.getInstance().playSound("sMess");
                        }
                        if (task.maxCount == game.lastAnswered[3] && !AppServices.getInstance().players[2].loadState().message.equals("")) {
                            game.player3Percent.setVisibility(View.INVISIBLE);
                            game.player3Title.setImageResource(R.drawable.mess);
                            game.player3Name.setAlpha(0.5F);
                            ObjectAnimator.ofFloat(game.player3Panel, "translationY", new float[]{0.0F}).setDuration(500L).start();
                            Audio.getInstance().playSound("sMess");
                        }
                        if (task.maxCount == game.lastAnswered[4] && !AppServices.getInstance().players[3].loadState().message.equals("")) {
                            game.player4Percent.setVisibility(View.INVISIBLE);
                            game.player4Title.setImageResource(R.drawable.mess);
                            game.player4Name.setAlpha(0.5F);
                            ObjectAnimator.ofFloat(game.player4Panel, "translationY", new float[]{0.0F}).setDuration(500L).start();
                            Audio.getInstance().playSound("sMess");
                        }
                        if (task.maxCount == game.lastAnswered[5] && !AppServices.getInstance().players[4].loadState().message.equals("")) {
                            game.player5Percent.setVisibility(View.INVISIBLE);
                            game.player5Title.setImageResource(R.drawable.mess);
                            game.player5Name.setAlpha(0.5F);
                            ObjectAnimator.ofFloat(game.player5Panel, "translationY", new float[]{0.0F}).setDuration(500L).start();
                            Audio.getInstance().playSound("sMess");
                        }
                        if (task.maxCount == game.lastAnswered[6] && !AppServices.getInstance().players[5].loadState().message.equals("")) {
                            game.player6Percent.setVisibility(View.INVISIBLE);
                            game.player6Title.setImageResource(R.drawable.mess);
                            game.player6Name.setAlpha(0.5F);
                            ObjectAnimator.ofFloat(game.player6Panel, "translationY", new float[]{0.0F}).setDuration(500L).start();
                            Audio.getInstance().playSound("sMess");
                        }
                    }
                    if (task.tick == 130) {
                        task.cancel();
                    }
                    return;
                }
            case 7:
                {
                    // Waits up to 50 calls while the ad flags stay as the ad start left them
                    // (logoTapEnabled true, logoReady false), then calls resumeAfterAd. If either
                    // flag changes or the game exits first, it cancels without resuming.
                    ScheduledTask3 task = (ScheduledTask3) payload;
                    // target is the ScheduledTask whose payload holds the game's task
                    GameActivity game = (GameActivity) ((ScheduledTask3) ((ScheduledTask) task.target).payload).target;
                    if (game.exitFlag != 1 && game.logoTapEnabled && !game.logoReady) {
                        if (++task.tick == 50) {
                            game.resumeAfterAd();
                            task.cancel();
                        }
                    } else {
                        task.cancel();
                    }
                    return;
                }
            case 8:
                {
                    // Ad break between rounds. It shows the record logo, with a voice in rounds 2
                    // and 4. At tick 20 it shows the interstitial if one is loaded, then always
                    // schedules a ScheduledTask3 built with 6 and this runnable before cancelling.
                    ScheduledTask3 task = (ScheduledTask3) payload;
                    GameActivity game = (GameActivity) task.target;
                    if (game.exitFlag == 1) {
                        task.cancel();
                    }
                    if (++task.tick == 0) {
                        game.logoPanel.setVisibility(View.VISIBLE);
                        game.flipLogo("logo_rec", false);
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(game.logoPanel, "scaleX", new float[]{1.0F});
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(game.logoPanel, "scaleY", new float[]{1.0F});
                        scaleX.setDuration(250L);
                        scaleY.setDuration(250L);
                        AnimatorSet set = new AnimatorSet();
                        set.play(scaleX).with(scaleY);
                        set.start();
                        if (game.eliminatedCount == 2) {
                            Audio.getInstance().playVoice("vRec1");
                        }
                        if (game.eliminatedCount == 4) {
                            Audio.getInstance().playVoice("vRec2");
                        }
                    }
                    if (task.tick == 20) {
                        InterstitialAd ad = game.interstitialAd;
                        if (ad != null) {
                            // The field is cleared before show(), as in showGameResult.
                            // adPendingAfterRound is true here, unlike the end-of-game ad.
                            game.interstitialAd = null;
                            game.logoTapEnabled = true;
                            game.logoReady = false;
                            game.adPendingAfterRound = true;
                            ad.setAdEventListener(new AdEventHandler(game, ad, 11, false));
                            ad.show(game);
                        }
                        task.cancel();
                        game.scheduler.schedule(new ScheduledTask3(6, this), 0L, 100L);
                    }
                    return;
                }
            case 9:
                showGameResult();
                return;
            case 10:
                blinkLinks();
                return;
            case 11:
                waitForTeam();
                return;
            case 12:
                {
                    // Each bot votes on the call where tick equals its drawn tick, and the picker
                    // and inactive slots are skipped. The check for 70 comes after the votes, so a
                    // bot given tick 70 still votes before the task cancels.
                    BotVoteTask task = (BotVoteTask) payload;
                    GameActivity game = task.game;
                    if (game.exitFlag == 1) {
                        task.cancel();
                    }
                    if (++task.tick == task.vote1Tick && game.pickingPlayer != 1 && game.playerActive[1] == 1) {
                        game.botVote(1);
                    }
                    if (task.tick == task.vote2Tick && game.pickingPlayer != 2 && game.playerActive[2] == 1) {
                        game.botVote(2);
                    }
                    if (task.tick == task.vote3Tick && game.pickingPlayer != 3 && game.playerActive[3] == 1) {
                        game.botVote(3);
                    }
                    if (task.tick == task.vote4Tick && game.pickingPlayer != 4 && game.playerActive[4] == 1) {
                        game.botVote(4);
                    }
                    if (task.tick == task.vote5Tick && game.pickingPlayer != 5 && game.playerActive[5] == 1) {
                        game.botVote(5);
                    }
                    if (task.tick == task.vote6Tick && game.pickingPlayer != 6 && game.playerActive[6] == 1) {
                        game.botVote(6);
                    }
                    if (task.tick == 70) {
                        task.cancel();
                    }
                    return;
                }
            case 13:
                introduceTeam();
                return;
            case 14:
                startRound();
                return;
            case 15:
                updateRoundTimer();
                return;
            case 16:
                tickAnswerTimer();
                return;
            case 17:
                runVote();
                return;
            case 19:
                activateVip();
                return;
        }
    }

    public ScheduledTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
