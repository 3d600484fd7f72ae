/*
 * Holds one QuestQueue for each level 1 to 15, each built with the same items target, and listens
 * to all of them. Level lookups outside 1..15 give null or a count of zero. Each quest a queue
 * loads triggers a recount of all queues. That count becomes a load percentage, which is passed to
 * pool listeners only when it rises.
 */
package evdador.strong_link.jk.quest;

import android.content.Context;

import java.util.ArrayList;

public class QuestQueuePool implements IQuestQueueListener {

    private Context context;
    private QuestQueue[] questQueues;
    private int items;
    private ArrayList<IQuestQueuePoolListener> listeners = new ArrayList<IQuestQueuePoolListener>();
    /**
     * Highest percentage reported so far. It only grows, so drops after quests are taken are not
     * reported.
     */
    private int percentOld = 0;

    public QuestQueuePool(Context context, int items)
    {
        this.context = context;
        this.items = items;

        questQueues = new QuestQueue[15];

        for(int i = 0; i < 15; i++)
        {
            questQueues[i] = new QuestQueue(context, i + 1, items);
            questQueues[i].addListener(this);
        }

    }

    public void addListener(IQuestQueuePoolListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(IQuestQueuePoolListener listener)
    {
        listeners.remove(listener);
    }

    public Quest getRndQuest(int level)
    {
        if(level >= 1 && level <= 15)
        {
            return questQueues[level - 1].getRndQuest();
        }
        else
        {
            return null;
        }
    }

    public QuestQueue getQuestQueue(int level)
    {
        if(level >= 1 && level <= 15)
        {
            return questQueues[level - 1];
        }
        else
        {
            return null;
        }
    }

    public int getQuestsCountOfQueue(int level)
    {
        if(level >= 1 && level <= 15)
        {
            return questQueues[level - 1].getItemCount();
        }
        else
        {
            return 0;
        }
    }

    public int getQuestsCountOfAllQueues()
    {
        int sum = 0;

        // Loops over levels rather than array indexes, since getQuestsCountOfQueue takes a 1-based
        // level.
        for(int i = 1; i <= 15; i++)
        {
            sum += getQuestsCountOfQueue(i);
        }

        return sum;
    }

    @Override
    public void onResultLoadQuest()
    {
        // Total number of queued quests that counts as fully loaded: every queue full
        int vMax = questQueues.length * items;
        int val = getQuestsCountOfAllQueues();
        int percent;
        if(vMax == 0)
            percent = 0;
        else
        {
            if(val >= vMax)
                percent = 100;
            else{
                // Integer division rounds down: with items 3, vMax is 45, and 20 queued quests
                // give 2000 / 45 = 44.
                percent = val * 100 / vMax;
            }
        }

        if(percent > percentOld)
        {
            sendOnResultLoadQuestsChangeCount(percent);

            // Once percentOld becomes 100, percent can never exceed it, so the all-loaded event
            // fires at most once per pool.
            if(percent == 100)
                sendOnResultLoadAllQuests();

            percentOld = percent;
        }
    }

    private void sendOnResultLoadQuestsChangeCount(int percent)
    {
        for (IQuestQueuePoolListener listener : listeners)
        {
            listener.onResultLoadQuestsChangeCount(percent);
        }
    }

    private void sendOnResultLoadAllQuests()
    {
        for (IQuestQueuePoolListener listener : listeners)
        {
            listener.onResultLoadAllQuests();
        }
    }
}
