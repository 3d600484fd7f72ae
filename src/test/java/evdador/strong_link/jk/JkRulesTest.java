package evdador.strong_link.jk;

import static org.junit.Assert.*;

import evdador.strong_link.jk.profile.Prof;
import evdador.strong_link.jk.quest.Quest;
import evdador.strong_link.jk.quest.QuestFileReader;

import java.util.Arrays;
import org.junit.Test;

/** The rules the jk parts rest on (plain JUnit: no Android runtime needed). */
public class JkRulesTest {

    @Test
    public void profStringRoundTrip() {
        Prof p = new Prof();
        p.setName("Иван");
        p.setSity("Томск^");
        p.setMoney(250);
        p.setUz(75);
        Prof q = new Prof();
        assertTrue(q.fromString(p.toString()));
        assertEquals(p.toString(), q.toString());
        assertEquals("Томск", q.getSity());
        assertEquals(75, q.getUz());
        assertFalse(q.fromString("1^2"));
    }

    @Test
    public void questBaseHasEveryLevel() {
        QuestFileReader r = new QuestFileReader("src/main/assets/base.ag");
        for (int level = 1; level <= 15; level++) {
            int n = r.getCountQuestOfLevel(level);
            assertTrue(n >= 3);
            for (int i = 1; i <= n; i++) {
                Quest q = r.getQuest(level, i);
                assertTrue(q.question.length() > 0);
                assertTrue(Arrays.asList(q.options).contains(q.correct));
            }
        }
    }
}
