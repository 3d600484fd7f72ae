/*
 * Checks three rules the game's data rests on: a Prof survives being written to its string form
 * and read back, the bundled quest base has at least three usable questions at each of the levels
 * 1 to 15, and a QuestQueuePool announces it has finished loading only once its queues hold 15
 * times the per-queue count.
 */
package evdador.strong_link.jk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import evdador.strong_link.jk.profile.Prof;
import evdador.strong_link.jk.quest.IQuestQueuePoolListener;
import evdador.strong_link.jk.quest.Quest;
import evdador.strong_link.jk.quest.QuestFileReader;
import evdador.strong_link.jk.quest.QuestQueuePool;

import android.content.Context;
import android.os.Looper;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jk parts rest on (under Robolectric, for the parts that need an Android context). */
@RunWith(RobolectricTestRunner.class)
public class JkRulesTest {

    @Test
    public void profStringRoundTrip() {
        Prof p = new Prof();
        p.setName("Иван");
        p.setSity("Томск^");
        p.setMoney(250);
        p.setUz(75);
        Prof q = new Prof();
        // The "^" typed into the city must not survive the round trip, since getSity comes back as
        // plain "Томск".
        assertTrue(q.fromString(p.toString()));
        assertEquals(p.toString(), q.toString());
        assertEquals("Томск", q.getSity());
        assertEquals(75, q.getUz());
        // A string with only two fields is rejected.
        assertFalse(q.fromString("1^2"));
    }

    @Test
    public void questBaseHasEveryLevel() {
        // Reads the asset from the source tree directly, so this test needs no Android context.
        QuestFileReader r = new QuestFileReader("src/main/assets/base.ag");
        for (int level = 1; level <= 15; level++) {
            int n = r.getCountQuestOfLevel(level);
            assertTrue(n >= 3);
            for (int i = 1; i <= n; i++) {
                Quest q = r.getQuest(level, i);
                assertTrue(q.question.length() > 0);
                // The correct answer must be one of the offered options.
                assertTrue(Arrays.asList(q.options).contains(q.correct));
            }
        }
    }

    @Test
    public void questPoolIsLoadedWhenEveryQueueIsFull() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (InputStream in = app.getAssets().open("base.ag")) {
            // The asset is copied into the app's file path before any pool is created.
            Files.copy(in, app.getFileStreamPath("base.ag").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        for (int items : new int[] {1, 5}) {
            final QuestQueuePool pool = new QuestQueuePool(app, items);
            // A one-element array lets the anonymous listener record the count; -1 means loading
            // has not finished yet.
            final int[] loadedAt = {-1};
            pool.addListener(new IQuestQueuePoolListener() {
                public void onResultLoadQuestsChangeCount(int percent) {}
                public void onResultLoadAllQuests() { loadedAt[0] = pool.getQuestsCountOfAllQueues(); }
            });
            // Each round sleeps 5 ms and then runs the main looper's posted callbacks, for at most
            // 1000 rounds; if the listener never fires, loadedAt stays -1 and the assertion below
            // fails.
            for (int i = 0; i < 1000 && loadedAt[0] < 0; i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // With items = 5, all 15 queues must hold 75 quests together.
            assertEquals(15 * items, loadedAt[0]);
        }
    }
}
