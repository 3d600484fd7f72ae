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
 */
public final class AppServices {
    private static final AppServices instance = new AppServices();

    public Activity activityRef;
    public Context context;
    public AvatarProfileManager profileManager;
    public MatchController matchController;
    public PackPageLoader packLoader;
    public RatingPresenter topPlayers, cardOwners;
    public QuestQueuePool repository;
    // players are the six seats; playerIndex is the user's seat.
    public StateStore[] players, opponents;
    public int playerIndex;
    public final Random random = new Random();

    public static AppServices getInstance() { return instance; }

    /** The current user's profile. */
    public static StateStore getStateStore() { return instance.profileManager.profile; }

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

    /** Builds everything on the first call; later calls only keep the first activity. */
    public final synchronized void init(Context ctx) {
        if (activityRef == null && ctx instanceof Activity) activityRef = (Activity) ctx;
        if (profileManager != null) return;
        Context c = ctx.getApplicationContext();
        context = c;

        profileManager = new AvatarProfileManager(c);

        MatchController mc = new MatchController();
        mc.activities = new ArrayList();
        mc.context = c;
        mc.client = new GameServerManager(c);
        mc.client.listeners.add(mc);
        matchController = mc;

        PackPageLoader ppl = new PackPageLoader();
        ppl.context = c;
        ppl.listeners = new ArrayList();
        ppl.pagesById = new HashMap();
        ppl.client = new GameServerManager(c);
        ppl.client.listeners.add(ppl);
        packLoader = ppl;

        topPlayers = newRating(0, c);
        cardOwners = newRating(1, c);

        repository = new QuestQueuePool(c, 3);

        players = new StateStore[6];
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
