/*
 * Keeps a small buffer of randomly chosen quests of one level, read from the base.ag file in the
 * app's files directory by background AsyncTasks. refreshQueue starts one task whenever stored
 * plus in-flight quests fall below items. Each finished task stores its quest, calls refreshQueue
 * again and then notifies listeners, so the buffer fills one quest at a time. getRndQuest takes
 * quests first-in first-out and tops the buffer up after each take.
 */
package evdador.strong_link.jk.quest;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Random;

public class QuestQueue {

    private Context context;
    private int level;
    private int items;
    /**
     * Tasks started but not yet finished. It is raised in onPreExecute and lowered in
     * onPostExecute, which keeps refreshQueue from starting more tasks than the buffer needs.
     */
    private int taskCount;
    private ArrayList<IQuestQueueListener> listeners = new ArrayList<IQuestQueueListener>();
    private ArrayList<Quest> arrQuest = new ArrayList<Quest>();
    private Random rnd = new Random();

    public QuestQueue(Context context, int level, int items)
    {
        this.context = context;
        this.level = level;
        this.items = items;

        refreshQueue();
    }

    public void addListener(IQuestQueueListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(IQuestQueueListener listener)
    {
        listeners.remove(listener);
    }

    public Quest getRndQuest()
    {
        if(arrQuest.size() == 0)
        {
            // When the buffer is empty, a refill is started but its result is not awaited; the
            // quest returned is read directly on the calling thread.
            this.refreshQueue();

            // Queue is empty: read a quest synchronously
            QuestFileReader reader = new QuestFileReader(context.getFileStreamPath("base.ag").getPath());
            int n = getRndOfRange(1, reader.getCountQuestOfLevel(this.level));
            return reader.getQuest(this.level, n);
        }
        else
        {
            Quest quest = arrQuest.get(0);
            arrQuest.remove(0);

            this.refreshQueue();
            return quest;
        }
    }

    public int getItemCount()
    {
        return arrQuest.size();
    }

    public int getTaskCount()
    {
        return taskCount;
    }



    private void sendOnResultLoadQuest()
    {
        for (IQuestQueueListener listener : listeners) {
            listener.onResultLoadQuest();
        }
    }
    public void refreshQueue()
    {
        // Starts a task only while stored quests plus running tasks are below items; each
        // finished task calls this again to keep filling.
        if(arrQuest.size() + this.taskCount < this.items)
        {
            this.runQueueTask();
        }
    }
    public void runQueueTask()
    {
        QueueTask qt = new QueueTask();
        qt.execute();



    }
    /**
     * Inclusive on both ends: min 1 and max 5 give nextInt(5), which is 0..4, so the result is
     * 1..5. max must be at least min, or nextInt gets a non-positive bound and throws.
     */
    private int getRndOfRange(int min, int max)
    {
        int r = (max - min) + 1;
        return (rnd.nextInt(r) + min);
    }
    class QueueTask extends AsyncTask<Void, Void, Quest>
    {
        QuestFileReader reader = new QuestFileReader(context.getFileStreamPath("base.ag").getPath());


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            taskCount++;
        }

        @Override
        protected Quest doInBackground(Void... params)
        {
            int n = getRndOfRange(1, reader.getCountQuestOfLevel(level));
            return reader.getQuest(level, n);
        }

        @Override
        protected void onPostExecute(Quest result)
        {
            super.onPostExecute(result);

            arrQuest.add(result);
            taskCount--;
            // Refilling before notifying means listeners already see the new count and the next
            // task under way.
            refreshQueue();
            sendOnResultLoadQuest();
        }
    }

}
