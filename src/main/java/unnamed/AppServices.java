package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import evdador.strong_link.jk.quest.QuestQueuePool;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * The app singleton (the jk.jk twin): builds the profile manager, the opponent finder, the card
 * pages, the two ratings and the question pool once, and holds the six seats of the game.
 * Callers reach it under several names (get, getGame, getGames, getSession) and reach some
 * members under two names; those fields hold the same object.
 */
public final class AppServices {
    private static final AppServices instance = new AppServices();

    public Activity activityRef;
    public Context context;
    // profileManager, server and renderer are one AvatarProfileManager.
    public AvatarProfileManager profileManager, server, renderer;
    // matchController and events are one MatchController.
    public MatchController matchController, events;
    public PackPageLoader packLoader;
    public RatingPresenter topPlayers, cardOwners;
    // repository and callbacks are one question pool.
    public QuestQueuePool repository, callbacks;
    // players and states are the six seats; playerIndex is the user's seat.
    public StateStore[] players, states, opponents;
    public int playerIndex;
    public final Random random = new Random();

    public static AppServices getInstance() { return instance; }
    public static AppServices get() { return instance; }
    public static AppServices getGame() { return instance; }
    public static AppServices getGames() { return instance; }
    public static AppServices getSession() { return instance; }

    /** The current user's profile. */
    public static StateStore getStateStore() { return instance.profileManager.profile; }
    public static StateStore getState() { return getStateStore(); }
    public static StateStore currentState() { return getStateStore(); }
    public static StateStore getPlayerInfo() { return getStateStore(); }
    public static StateStore currentPlayer() { return getStateStore(); }

    public static StateStore[] getStates() { return instance.players; }

    public final ProfileData getProfile() { return getStateStore().loadState(); }

    /** ava/<n>.jpg from the assets, cropped round like the players' pictures; null if missing. */
    public static Bitmap getBitmap(int n) {
        try (InputStream in = instance.context.getAssets().open("ava/" + n + ".jpg")) {
            return BitmapDecoder.decode(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }

    public final void attach(Activity activity) { init(activity); }
    public final void setActivity(Activity activity) { init(activity); }

    /** Builds everything on the first call; later calls only keep the first activity. */
    public final synchronized void init(Context ctx) {
        if (activityRef == null && ctx instanceof Activity) activityRef = (Activity) ctx;
        if (profileManager != null) return;
        Context c = ctx.getApplicationContext();
        context = c;

        profileManager = server = renderer = new AvatarProfileManager(c);

        MatchController mc = new MatchController();
        mc.activities = new ArrayList();
        mc.context = c;
        mc.client = new GameServerManager(c);
        mc.client.listeners.add(mc);
        matchController = events = mc;

        PackPageLoader ppl = new PackPageLoader();
        ppl.context = c;
        ppl.listeners = new ArrayList();
        ppl.pagesById = new HashMap();
        ppl.client = new GameServerManager(c);
        ppl.client.listeners.add(ppl);
        packLoader = ppl;

        topPlayers = newRating(0, c);
        cardOwners = newRating(1, c);

        repository = callbacks = new QuestQueuePool(c, 3);

        players = states = new StateStore[6];
        for (int i = 0; i < 6; i++) players[i] = new StateStore();
        opponents = new StateStore[0];
    }

    private static RatingPresenter newRating(int mode, Context c) {
        RatingPresenter rp = new RatingPresenter(mode);
        rp.activities = new ArrayList();
        rp.context = c;
        rp.client = new GameServerManager(c);
        rp.client.listeners.add(rp);
        try (InputStream in = c.getAssets().open("ava/0.jpg")) {
            rp.defaultBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            rp.defaultBitmap = null;
        }
        return rp;
    }
}
