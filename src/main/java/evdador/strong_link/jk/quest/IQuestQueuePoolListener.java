package evdador.strong_link.jk.quest;

public interface IQuestQueuePoolListener {

    // Load progress of all queues, in percent (only rises)
    void onResultLoadQuestsChangeCount(int percent);

    // The queues hold enough quests (100%)
    void onResultLoadAllQuests();
}
