package unnamed;

/**
 * A question cut to two answers for the game screen (the role of jk.quest.QuestTemp(2)): the text,
 * the two answers addressed 1-based, and the correct answer's text.
 */
public final class QuestionData {
    public String question;
    public String[] answers;
    public String correct;

    // The game passes 17, the kind of record it makes; there is only this one.
    public QuestionData(int kind) {
    }

    public void setAnswer(int n, String text) {
        answers[n - 1] = text;
    }
}
