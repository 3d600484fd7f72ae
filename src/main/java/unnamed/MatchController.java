/*
 * Assembles a six-seat match for the attached game screens. startGame either loads five opponent
 * profiles locally through ProfileLoadRequest slots or asks the game server for them. Local loads
 * come back through onProfileLoaded, which rejects unusable profiles and fills opponents in order.
 * Once the fifth arrives, it randomizes each opponent's rating, skill, vip flag and avatar. Both
 * paths end in applyStatus, which puts the local player at a random seat in the shared AppServices
 * state and updates every activity, while progress counts reach the screens through
 * updateOpponentCount.
 */
package unnamed;

import evdador.strong_link.Audio;
import evdador.strong_link.GameActivity;
import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;
import evdador.strong_link.jk.vk.VkUserInfo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class MatchController implements ProfileListener, GameCallback {

    /**
     * Screens to update; each element is cast to GameActivity, so anything else fails at runtime.
     */
    public ArrayList activities;
    /**
     * Used only to open avatar images from the app assets.
     */
    public Context context;
    /**
     * Must be set before startGame is called with a source other than 1.
     */
    public GameServerManager client;
    public StateStore player;
    /**
     * Pending local loads, one per opponent, created only when startGame runs with source 1.
     */
    public ProfileLoadRequest[] slots;
    /**
     * Selects the rating bands: 1 or below share one set, 2 uses another, and anything higher uses
     * a single 50–200 band.
     */
    public int mode;
    /**
     * Filled front to back by onProfileLoaded; a null entry marks a seat still waiting for a
     * profile.
     */
    public StateStore[] opponents;

    /**
     * This and the other callbacks with empty bodies ignore their events; the controller acts only
     * on onProfiles, onProfileLoaded and onProgress.
     */
    @Override
    public final void onProfile(StateStore profile, boolean fromServer, int error) {
    }

    @Override
    public final void onCardBought(int cardId, int error, long accountId, long money) {
    }

    @Override
    public final void onRewards(StateStore[] top, int topType, long place) {
    }

    @Override
    public final void onCards(OwnerCard[] owners, long place, int error) {
    }

    @Override
    public final void onProfileSaved(int error, long accountId) {
    }

    /**
     * Passes a span of max - min + 1 values and the lower bound; e.g. (10, 200) gives a span of 191.
     */
    public static int randomInRange(int min, int max) {
        return RandomUtils.nextInt((max - min) + 1, min);
    }

    // Uniform random value in [0, 380000000), rejecting samples from the uneven tail.
    public static long randomId() {
        long draw = new Random().nextLong();
        // Shifting left then unsigned right clears the sign bit, so value lies in [0,
        // Long.MAX_VALUE].
        long value = (draw << 1) >>> 1;
        long id = value % 380000000;
        while (true) {
            // This sum overflows to negative only when value sits in the last incomplete block of
            // 380000000 values. Rejecting those draws keeps the remainder uniform.
            long blockEnd = (value - id) + 379999999;
            if (blockEnd >= 0) {
                return id;
            }
            value = (new Random().nextLong() << 1) >>> 1;
            id = value % 380000000;
        }
    }

    /**
     * Source 1 builds five slots and loads random ids. Source 2 and any other value send a server
     * request carrying player, mode and opponent count joined by "~", and the two differ only in
     * the request name. Replies for the server path arrive through onProfiles.
     */
    public final void startGame(int source, StateStore player, int mode) {
        this.player = player;
        this.mode = mode;
        if (source == 1) {
            this.opponents = new StateStore[5];
            this.slots = new ProfileLoadRequest[5];
            for (int i = 0; i < 5; i++) {
                // Every slot registers this controller, so onProfileLoaded runs once per loaded
                // profile.
                this.opponents[i] = null;
                this.slots[i] = new ProfileLoadRequest();
                this.slots[i].listeners.add(this);
            }
            for (ProfileLoadRequest profileLoadRequest : this.slots) {
                // randomId returns 0 to 379999999, so the id is 1 to 380000000; the loop redraws
                // only while it equals the local player's own id.
                long id = randomId() + 1;
                while (true) {
                    long playerId = this.player.loadState().id;
                    if (playerId != id) {
                        break;
                    }
                    id = randomId() + 1;
                }
                profileLoadRequest.load(id);
            }
            return;
        }
        GameServerManager gameServerManager = this.client;
        if (source == 2) {
            // getClass() is called only for its side effect: it throws NullPointerException when
            // client is null, before any request is built.
            gameServerManager.getClass();
            StringBuilder sb = new StringBuilder();
            sb.append(player.toString());
            sb.append("~");
            sb.append(String.valueOf(mode));
            sb.append("~");
            sb.append(String.valueOf(5));
            // Example: a player string P and mode 2 give the payload "P~2~5".
            gameServerManager.sendRequest("getOpps", sb.toString());
            return;
        }
        gameServerManager.getClass();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(player.toString());
        sb2.append("~");
        sb2.append(String.valueOf(mode));
        sb2.append("~");
        sb2.append(String.valueOf(5));
        gameServerManager.sendRequest("getOppsVk", sb2.toString());
    }

    @Override
    public final void onProfiles(StateStore[] players, int error) {
        // Result of the server path: the error code is passed on unchanged, so codes 1 to 3 end
        // the game screens.
        applyStatus(players, error);
    }

    @Override
    public final void onProfileLoaded(ProfileLoadRequest request, VkUserInfo info, StateStore loaded, boolean success) {
        int rating;
        // Failed loads, missing data, sex 0, the "DELETED" name and the two placeholder photo URLs
        // are rejected. The same request is reloaded with a fresh id, so a slot fills only with an
        // acceptable profile.
        if (!success || info == null || info.firstName.equals("DELETED") || info.sex == 0 || info.urlPhoto.equals("https://vk.com/images/deactivated_200.png") || info.urlPhoto.equals("http://vk.com/images/camera_200.png")) {
            long id = randomId() + 1;
            while (true) {
                long playerId = this.player.loadState().id;
                if (playerId != id) {
                    request.load(id);
                    return;
                }
                id = randomId() + 1;
            }
        } else {
            int i = 0;
            while (true) {
                if (i >= this.opponents.length) {
                    break;
                }
                if (this.opponents[i] == null) {
                    // An accepted profile gets provisional random values: progress below 100, wins
                    // below 1000 and money below 100000, each saved back through
                    // loadState/saveState. Wins and progress are overwritten again during
                    // finalization.
                    loaded.setProgress(new Random().nextInt(100));
                    ProfileData profile = loaded.loadState();
                    profile.wins = new Random().nextInt(1000);
                    loaded.saveState(profile);
                    ProfileData profile2 = loaded.loadState();
                    profile2.money = new Random().nextInt(100000);
                    loaded.saveState(profile2);
                    this.opponents[i] = loaded;
                    // Reports a one-based count, so the opponent landing in index 3 shows 4 of 5.
                    updateOpponentCount(i + 1);
                    break;
                }
                i++;
            }
            // Only the call that fills index 4, the last seat, runs finalization; a call that
            // finds every seat already taken leaves i at 5 and skips it. Seats 0 to 3 are non-null
            // by then because seats fill in order.
            if (i == this.opponents.length - 1) {
                for (StateStore opponent : this.opponents) {
                    // The rating is stored in wins. In mode 1 or lower, r above 80 picks 10–200
                    // and the rest pick 0–9; mode 2 shifts these to 50–200 and 10–49; higher modes
                    // always use 50–200. Example: mode 2 with r 85 gives a rating from
                    // randomInRange(50, 200).
                    int r = randomInRange(1, 100);
                    if (this.mode <= 1) {
                        if (r < 1 || r > 80) {
                            rating = randomInRange(10, 200);
                        } else {
                            rating = randomInRange(0, 9);
                        }
                    } else if (this.mode == 2) {
                        if (r < 1 || r > 80) {
                            rating = randomInRange(50, 200);
                        } else {
                            rating = randomInRange(10, 49);
                        }
                    } else {
                        rating = randomInRange(50, 200);
                    }
                    ProfileData profile3 = opponent.loadState();
                    profile3.wins = rating;
                    opponent.saveState(profile3);
                    // Stronger records draw from higher ranges: wins above 49 use 70–100, wins
                    // above 9 use 20–100, and the rest use 0–100.
                    int r2 = opponent.loadState().wins > 49 ? randomInRange(70, 100) : opponent.loadState().wins > 9 ? randomInRange(20, 100) : randomInRange(0, 100);
                    // r2 picks the range of the value passed to setProgress: 0–19 gives 30–60,
                    // 20–69 gives 60–80, 70–89 gives 80–90, and anything else gives 90–100.
                    // Example: wins 120 draws r2 from 70–100, and r2 75 lands in the 80–90 band.
                    int intelligence = (r2 < 0 || r2 > 19) ? (r2 < 20 || r2 > 69) ? (r2 < 70 || r2 > 89) ? randomInRange(90, 100) : randomInRange(80, 90) : randomInRange(60, 80) : randomInRange(30, 60);
                    opponent.setProgress(intelligence);
                    // vip is 1 when the 1–100 draw is 2 or less, and 0 otherwise.
                    int vip = randomInRange(1, 100) <= 2 ? 1 : 0;
                    if (vip > 0) {
                        vip = 1;
                    }
                    if (vip < 0) {
                        vip = 0;
                    }
                    ProfileData profile4 = opponent.loadState();
                    profile4.vip = vip;
                    opponent.saveState(profile4);
                    // A fotoType other than 0 skips the asset avatar, leaving image untouched
                    // here.
                    opponent.setFotoType(randomInRange(0, 1));
                    if (opponent.loadState().fotoType == 0) {
                        int avatarId = randomInRange(1, 50);
                        // Parity follows sex: when sex is 1 an odd draw is bumped to even,
                        // otherwise an even draw is bumped to odd. Example: sex 1 with draw 7
                        // gives 8, and sex 2 with draw 8 gives 9.
                        if (opponent.loadState().sex != 1 ? avatarId % 2 == 0 : avatarId % 2 != 0) {
                            avatarId++;
                        }
                        ProfileData profile5 = opponent.loadState();
                        profile5.avatarId = avatarId;
                        opponent.saveState(profile5);
                        try {
                            // Loads ava/<avatarId>.jpg from assets into opponent.image; on
                            // IOException the trace is printed and image keeps its previous value.
                            AssetManager assets = this.context.getAssets();
                            StringBuilder sb = new StringBuilder();
                            sb.append("ava/");
                            sb.append(String.valueOf(opponent.loadState().avatarId));
                            sb.append(".jpg");
                            InputStream stream = assets.open(sb.toString());
                            opponent.image = BitmapFactory.decodeStream(stream);
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Error 0 hands all five opponents to the activities.
                applyStatus(this.opponents, 0);
            }
        }
    }

    @Override
    public final void onCardsLoaded(Card[] cards, int error) {
    }

    @Override
    public final void onProgress(int loaded, int total) {
        updateOpponentCount(loaded);
    }

    /**
     * lastSlot is updated on every activity, but the status text only on those still in phase 0.
     */
    public final void updateOpponentCount(int loaded) {
        Iterator it = this.activities.iterator();
        while (it.hasNext()) {
            GameActivity gameActivity = (GameActivity) it.next();
            if (gameActivity.gamePhase == 0) {
                gameActivity.tip2Text.setText("Ищем соперников: " + String.valueOf(loaded) + " из 5");
            }
            gameActivity.lastSlot = loaded;
        }
    }

    /**
     * Error 0 seats the game for each activity still in phase 0. Errors 1, 2 and 3 show a message,
     * stop the music and move the activity to phase 8.
     */
    public final void applyStatus(StateStore[] players, int error) {
        Iterator it = this.activities.iterator();
        while (it.hasNext()) {
            GameActivity gameActivity = (GameActivity) it.next();
            if (error == 0 && gameActivity.gamePhase == 0) {
                // Each phase-0 activity draws its own seat 0–5 into the shared AppServices state,
                // replacing whatever an earlier iteration stored.
                AppServices.getInstance().playerIndex = AppServices.getInstance().random.nextInt(6);
                AppServices.getInstance().opponents = players;
                AppServices.getInstance().players = AppServices.getInstance().players = new StateStore[6];
                int next = 0;
                // players needs at least five entries. Example: playerIndex 2 puts opponents 0 and
                // 1 in seats 0 and 1, the local store in seat 2, and opponents 2 to 4 in seats 3
                // to 5.
                for (int seat = 0; seat < 6; seat++) {
                    if (seat == AppServices.getInstance().playerIndex) {
                        AppServices.getInstance().players[seat] = AppServices.getStateStore();
                    } else {
                        AppServices.getInstance().players[seat] = AppServices.getInstance().opponents[next];
                        next++;
                    }
                }
                gameActivity.gamePhase = 1;
                // One-based seat of the local player, used below to choose which indicator is
                // described as the player's own.
                gameActivity.pickingPlayer = AppServices.getInstance().playerIndex + 1;
                gameActivity.player1Avatar.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[0].image));
                gameActivity.player2Avatar.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[1].image));
                gameActivity.player3Avatar.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[2].image));
                gameActivity.player4Avatar.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[3].image));
                gameActivity.player5Avatar.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[4].image));
                gameActivity.player6Avatar.setImageBitmap(BitmapDecoder.decode(AppServices.getInstance().players[5].image));
                // Debug logging of each seat's progress percent and wins, in seat order.
                Log.d("t24", "UZ1 = " + AppServices.getInstance().players[0].getProgressPercent());
                Log.d("t24", "UZ2 = " + AppServices.getInstance().players[1].getProgressPercent());
                Log.d("t24", "UZ3 = " + AppServices.getInstance().players[2].getProgressPercent());
                Log.d("t24", "UZ4 = " + AppServices.getInstance().players[3].getProgressPercent());
                Log.d("t24", "UZ5 = " + AppServices.getInstance().players[4].getProgressPercent());
                Log.d("t24", "UZ6 = " + AppServices.getInstance().players[5].getProgressPercent());
                Log.d("t24", "WIN1 = " + AppServices.getInstance().players[0].loadState().wins);
                Log.d("t24", "WIN2 = " + AppServices.getInstance().players[1].loadState().wins);
                Log.d("t24", "WIN3 = " + AppServices.getInstance().players[2].loadState().wins);
                Log.d("t24", "WIN4 = " + AppServices.getInstance().players[3].loadState().wins);
                Log.d("t24", "WIN5 = " + AppServices.getInstance().players[4].loadState().wins);
                Log.d("t24", "WIN6 = " + AppServices.getInstance().players[5].loadState().wins);
                // Accessibility labels: the bank first, then every indicator by seat number, after
                // which the local player's indicator is relabelled.
                gameActivity.bankIcon.setContentDescription("Банк");
                gameActivity.player1Indicator.setContentDescription("Игрок 1");
                gameActivity.player2Indicator.setContentDescription("Игрок 2");
                gameActivity.player3Indicator.setContentDescription("Игрок 3");
                gameActivity.player4Indicator.setContentDescription("Игрок 4");
                gameActivity.player5Indicator.setContentDescription("Игрок 5");
                gameActivity.player6Indicator.setContentDescription("Игрок 6");
                if (gameActivity.pickingPlayer == 1) {
                    gameActivity.player1Indicator.setContentDescription("Это вы");
                }
                if (gameActivity.pickingPlayer == 2) {
                    gameActivity.player2Indicator.setContentDescription("Это вы");
                }
                if (gameActivity.pickingPlayer == 3) {
                    gameActivity.player3Indicator.setContentDescription("Это вы");
                }
                if (gameActivity.pickingPlayer == 4) {
                    gameActivity.player4Indicator.setContentDescription("Это вы");
                }
                if (gameActivity.pickingPlayer == 5) {
                    gameActivity.player5Indicator.setContentDescription("Это вы");
                }
                if (gameActivity.pickingPlayer == 6) {
                    gameActivity.player6Indicator.setContentDescription("Это вы");
                }
            }
            // Any error code outside 0 to 3 leaves every activity unchanged.
            if (error == 1) {
                gameActivity.tip2Text.setText("Ошибка создания игры");
                Audio.getInstance().stopMusic();
                gameActivity.gamePhase = 8;
            }
            if (error == 2) {
                gameActivity.tip2Text.setText("Ваша версия игры больше не поддерживается");
                Audio.getInstance().stopMusic();
                gameActivity.gamePhase = 8;
            }
            if (error == 3) {
                gameActivity.tip2Text.setText("Ошибка количества параметров");
                Audio.getInstance().stopMusic();
                gameActivity.gamePhase = 8;
            } else {
                gameActivity.getClass();
            }
        }
    }
}
