package evdador.strong_link.jk.quest;

import evdador.strong_link.jk.comm.Comm;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the question base (base.ag). The file is UTF-8 text, one question per line, seven fields
 * joined by "|":
 * <pre>level|question|answer 1|answer 2|answer 3|answer 4|correct answer</pre>
 * level is 1..15, the correct answer is the text of one of the four answers. Empty lines, lines
 * starting with "#" and lines without seven fields are skipped. Within a level the questions are
 * numbered from 1 in file order. The file is read on each call, so the methods may run on any
 * thread.
 */
public class QuestFileReader {

    private String path;

    public QuestFileReader(String path)
    {
        this.path = path;
    }

    public int getCountQuestOfLevel(int level)
    {
        return readLevel(level, 0, null);
    }

    /**
     * Quest number n (1-based) of the level, or null if the level has fewer.
     */
    public Quest getQuest(int level, int n)
    {
        ArrayList<Quest> found = new ArrayList<Quest>();
        readLevel(level, n, found);
        return found.size() > 0 ? found.get(0) : null;
    }

    // Counts the quests of the level; with n >= 1 adds quest n to found and stops there
    private int readLevel(int level, int n, ArrayList<Quest> found)
    {
        int count = 0;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while((line = br.readLine()) != null)
            {
                if(line.startsWith("#"))
                    continue;

                ArrayList<String> f = Comm.MySplit(line, "|");
                if(f.size() != 7 || !f.get(0).trim().equals(String.valueOf(level)))
                    continue;

                count++;
                if(count == n && found != null)
                {
                    found.add(new Quest(f.get(1), new String[]{f.get(2), f.get(3), f.get(4), f.get(5)}, f.get(6)));
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(br != null)
                    br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }
}
