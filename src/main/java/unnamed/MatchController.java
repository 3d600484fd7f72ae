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

/**
 * Collects five opponents, either by loading random profiles (source 1) or by asking the server,
 * then pushes progress and results to every listening activity.
 */
public final class MatchController implements ProfileListener, GameCallback {

    public ArrayList activities;
    public Context context;
    public GameServerManager client;
    public StateStore player;
    public ProfileLoadRequest[] slots;
    public int mode;
    public StateStore[] opponents;

    @Override
    public final void onPlayerUpdate(StateStore profile, boolean fromServer, int error) {
    }

    @Override
    public final void onProgress(int cardId, int error, long accountId, long money) {
    }

    @Override
    public final void onOpponentsChanged(StateStore[] top, int topType, long place) {
    }

    @Override
    public final void onBatch(OwnerCard[] owners, long place, int error) {
    }

    @Override
    public final void onTimeout(int error, long accountId) {
    }

    /**
     * Passes a span of i2 - i + 1 values and the lower bound; e.g. (10, 200) gives a span of 191.
     */
    public static int randomInRange(int i, int i2) {
        return RandomUtils.nextInRange((i2 - i) + 1, i);
    }

    // Uniform random value in [0, 380000000), rejecting samples from the uneven tail.
    public static long randomId() {
        long j = new Random().nextLong();
        // Shifting left then unsigned right clears the sign bit, so j2 lies in [0,
        // Long.MAX_VALUE].
        long j2 = (j << 1) >>> 1;
        long j3 = j2 % 380000000;
        while (true) {
            // This sum overflows to negative only when j2 sits in the last incomplete block of
            // 380000000 values. Rejecting those draws keeps the remainder uniform.
            long j4 = (j2 - j3) + 379999999;
            if (j4 >= 0) {
                return j3;
            }
            long j5 = new Random().nextLong();
            long j6 = (j5 << 1) >>> 1;
            j2 = j6;
            j3 = j6 % 380000000;
        }
    }

    public final void startGame(int source, StateStore player, int mode) {
        this.player = player;
        this.mode = mode;
        if (source == 1) {
            this.opponents = new StateStore[5];
            this.slots = new ProfileLoadRequest[5];
            for (int i = 0; i < 5; i++) {
                // Every slot registers this controller, so fillOpponents runs once per loaded
                // profile.
                this.opponents[i] = null;
                this.slots[i] = new ProfileLoadRequest();
                this.slots[i].listeners.add(this);
            }
            for (ProfileLoadRequest profileLoadRequest : this.slots) {
                // Ids fall in [1, 380000000]. Redraw until the id differs from the player's own
                // id.
                long j = randomId() + 1;
                while (true) {
                    long j2 = this.player.getProfile().id;
                    if (j2 != j) {
                        break;
                    }
                    j = randomId() + 1;
                }
                profileLoadRequest.load(j);
            }
            return;
        }
        GameServerManager gameServerManager = this.client;
        if (source == 2) {
            // getClass() throws NullPointerException if client is unset.
            gameServerManager.getClass();
            // Payload is player, mode and opponent count joined by "~"; e.g. mode 2 gives
            // "<player>~2~5".
            StringBuilder sb = new StringBuilder();
            sb.append(player.toString());
            sb.append("~");
            sb.append(String.valueOf(mode));
            sb.append("~");
            sb.append(String.valueOf(5));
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
    public final void onOpponentsReady(StateStore[] players, int currentStep) {
        applyStatus(players, currentStep);
    }

    @Override
    public final void fillOpponents(ProfileLoadRequest request, VkUserInfo items, StateStore uz, boolean success) {
        int rating;
        // Failed loads, missing data, sex 0, the "DELETED" name and the two placeholder photo URLs
        // are rejected. The same request is reloaded with a fresh id, so a slot fills only with an
        // acceptable profile.
        if (!success || items == null || items.firstName.equals("DELETED") || items.sex == 0 || items.urlPhoto.equals("https://vk.com/images/deactivated_200.png") || items.urlPhoto.equals("http://vk.com/images/camera_200.png")) {
            long j = randomId() + 1;
            while (true) {
                long j2 = this.player.getProfile().id;
                if (j2 != j) {
                    request.load(j);
                    return;
                }
                j = randomId() + 1;
            }
        } else {
            // Takes the first empty slot, so slots always fill in index order. Intelligence, wins
            // and score set here are provisional.
            int i = 0;
            while (true) {
                if (i >= this.opponents.length) {
                    break;
                }
                if (this.opponents[i] == null) {
                    uz.setIntelligence(new Random().nextInt(100));
                    ProfileData profile = uz.getProfile();
                    profile.wins = new Random().nextInt(1000);
                    uz.setProfile(profile);
                    ProfileData profile2 = uz.getProfile();
                    profile2.money = new Random().nextInt(100000);
                    uz.setProfile(profile2);
                    this.opponents[i] = uz;
                    updateOpponentCount(i + 1);
                    break;
                }
                i++;
            }
            // True only when the last slot was just filled. Once all five are full, i ends at
            // length and this block does not repeat.
            if (i == this.opponents.length - 1) {
                for (StateStore uz2 : this.opponents) {
                    // Mode 0 or 1: r in 1..80 gives wins 0..9, otherwise 10..200. Mode 2: 10..49
                    // or 50..200. Any other mode always gets 50..200.
                    int r = randomInRange(1, 100);
                    int i2 = this.mode;
                    if (i2 <= 1) {
                        if (r < 1 || r > 80) {
                            rating = randomInRange(10, 200);
                        } else {
                            rating = randomInRange(0, 9);
                        }
                    } else if (i2 == 2) {
                        if (r < 1 || r > 80) {
                            rating = randomInRange(50, 200);
                        } else {
                            rating = randomInRange(10, 49);
                        }
                    } else {
                        rating = randomInRange(50, 200);
                    }
                    ProfileData profile3 = uz2.getProfile();
                    profile3.wins = rating;
                    uz2.setProfile(profile3);
                    // Higher wins narrow r2 upward: above 49 gives 70..100, above 9 gives 20..100,
                    // else 0..100. The r2 bands then map to intelligence 30..60, 60..80, 80..90 or
                    // 90..100, with the shared endpoints possible in two bands.
                    int r2 = uz2.getProfile().wins > 49 ? randomInRange(70, 100) : uz2.getProfile().wins > 9 ? randomInRange(20, 100) : randomInRange(0, 100);
                    int intelligence = (r2 < 0 || r2 > 19) ? (r2 < 20 || r2 > 69) ? (r2 < 70 || r2 > 89) ? randomInRange(90, 100) : randomInRange(80, 90) : randomInRange(60, 80) : randomInRange(30, 60);
                    uz2.setIntelligence(intelligence);
                    // Premium is 1 only when the draw is at most 2, so the clamps below leave it
                    // unchanged.
                    int r3 = randomInRange(1, 100) <= 2 ? 1 : 0;
                    if (r3 > 0) {
                        r3 = 1;
                    }
                    if (r3 < 0) {
                        r3 = 0;
                    }
                    ProfileData profile4 = uz2.getProfile();
                    profile4.vip = r3;
                    uz2.setProfile(profile4);
                    uz2.setVariant(randomInRange(0, 1));
                    // Avatars are only assigned to opponents without a photo.
                    if (uz2.getProfile().fotoType == 0) {
                        int i4 = randomInRange(1, 50);
                        // Gender 1 ends with an even avatar number, any other gender with an odd
                        // one. E.g. 49 becomes 50 for gender 1, and 50 becomes 51 otherwise, so
                        // ids reach 51.
                        if (uz2.getProfile().sex != 1 ? i4 % 2 == 0 : i4 % 2 != 0) {
                            i4++;
                        }
                        ProfileData profile5 = uz2.getProfile();
                        profile5.avatarId = i4;
                        uz2.setProfile(profile5);
                        // Loads "ava/<id>.jpg". On IOException the trace is printed and the image
                        // is left unchanged.
                        try {
                            AssetManager assets = this.context.getAssets();
                            StringBuilder sb = new StringBuilder();
                            sb.append("ava/");
                            sb.append(String.valueOf(uz2.getProfile().avatarId));
                            sb.append(".jpg");
                            InputStream stream = assets.open(sb.toString());
                            uz2.image = BitmapFactory.decodeStream(stream);
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Step 0 hands all five opponents to the activities.
                applyStatus(this.opponents, 0);
            }
        }
    }

    @Override
    public final void onItems(Card[] cards, int error) {
    }

    @Override
    public final void onCountChanged(int newIndex, int count) {
        updateOpponentCount(newIndex);
    }

    /**
     * Every activity gets lastSlot updated, but only those still in phase 0 show the progress
     * text.
     */
    public final void updateOpponentCount(int newIndex) {
        Iterator it = this.activities.iterator();
        while (it.hasNext()) {
            GameActivity gameActivity = (GameActivity) ((GameListener) it.next());
            if (gameActivity.gamePhase == 0) {
                gameActivity.tip2Text.setText("Ищем соперников: " + String.valueOf(newIndex) + " из 5");
            }
            gameActivity.lastSlot = newIndex;
        }
    }

    /**
     * Step 0 seats the game for each activity still in phase 0. Steps 1, 2 and 3 show an error,
     * log a failure and move the activity to phase 8.
     */
    public final void applyStatus(StateStore[] players, int currentStep) {
        Iterator it = this.activities.iterator();
        while (it.hasNext()) {
            GameActivity gameActivity = (GameActivity) ((GameListener) it.next());
            if (currentStep == 0 && gameActivity.gamePhase == 0) {
                // Seat index is 0..5. This runs per matching activity, so with several such
                // activities the seat is redrawn and the last draw wins.
                AppServices.get().playerIndex = AppServices.get().random.nextInt(6);
                AppServices.get().opponents = players;
                AppServices.get().players = AppServices.get().states = new StateStore[6];
                int i2 = 0;
                // players must hold at least five entries, since the five non-player seats read
                // opponents 0..4 in order.
                for (int i3 = 0; i3 < 6; i3++) {
                    if (i3 == AppServices.get().playerIndex) {
                        AppServices.get().players[i3] = AppServices.currentPlayer();
                    } else {
                        // E.g. playerIndex 2 puts opponents 0..4 in seats 0, 1, 3, 4 and 5.
                        AppServices.get().players[i3] = AppServices.get().opponents[i2];
                        i2++;
                    }
                }
                gameActivity.gamePhase = 1;
                // One-based, 1..6, to match the player1..player6 indicators checked below.
                gameActivity.pickingPlayer = AppServices.get().playerIndex + 1;
                gameActivity.player1Avatar.setImageBitmap(BitmapDecoder.prepare(AppServices.get().players[0].image));
                gameActivity.player2Avatar.setImageBitmap(BitmapDecoder.prepare(AppServices.get().players[1].image));
                gameActivity.player3Avatar.setImageBitmap(BitmapDecoder.prepare(AppServices.get().players[2].image));
                gameActivity.player4Avatar.setImageBitmap(BitmapDecoder.prepare(AppServices.get().players[3].image));
                gameActivity.player5Avatar.setImageBitmap(BitmapDecoder.prepare(AppServices.get().players[4].image));
                gameActivity.player6Avatar.setImageBitmap(BitmapDecoder.prepare(AppServices.get().players[5].image));
                Log.d("t24", "UZ1 = " + AppServices.get().players[0].describe());
                Log.d("t24", "UZ2 = " + AppServices.get().players[1].describe());
                Log.d("t24", "UZ3 = " + AppServices.get().players[2].describe());
                Log.d("t24", "UZ4 = " + AppServices.get().players[3].describe());
                Log.d("t24", "UZ5 = " + AppServices.get().players[4].describe());
                Log.d("t24", "UZ6 = " + AppServices.get().players[5].describe());
                Log.d("t24", "WIN1 = " + AppServices.get().players[0].getProfile().wins);
                Log.d("t24", "WIN2 = " + AppServices.get().players[1].getProfile().wins);
                Log.d("t24", "WIN3 = " + AppServices.get().players[2].getProfile().wins);
                Log.d("t24", "WIN4 = " + AppServices.get().players[3].getProfile().wins);
                Log.d("t24", "WIN5 = " + AppServices.get().players[4].getProfile().wins);
                Log.d("t24", "WIN6 = " + AppServices.get().players[5].getProfile().wins);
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
            if (currentStep == 1) {
                gameActivity.tip2Text.setText("Ошибка создания игры");
                Audio.getInstance().stopMusic();
                gameActivity.gamePhase = 8;
            }
            if (currentStep == 2) {
                gameActivity.tip2Text.setText("Ваша версия игры больше не поддерживается");
                Audio.getInstance().stopMusic();
                gameActivity.gamePhase = 8;
            }
            if (currentStep == 3) {
                gameActivity.tip2Text.setText("Ошибка количества параметров");
                Audio.getInstance().stopMusic();
                gameActivity.gamePhase = 8;
            } else {
                gameActivity.getClass();
            }
        }
    }
}
