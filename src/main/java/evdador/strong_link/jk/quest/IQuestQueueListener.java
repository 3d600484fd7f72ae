package evdador.strong_link.jk.quest;

public interface IQuestQueueListener {

    // A background task has added one quest to the queue
    void onResultLoadQuest();
}
