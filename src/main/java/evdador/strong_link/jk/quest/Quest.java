package evdador.strong_link.jk.quest;

/**
 * One question of the base: the text, four answers and the correct answer's text (equal to one of
 * the answers).
 */
public class Quest {

    public String question;
    public String[] options;
    public String correct;

    public Quest(String question, String[] options, String correct)
    {
        this.question = question;
        this.options = options;
        this.correct = correct;
    }

    // Answer by 1-based number
    public String option(int n)
    {
        return options[n - 1];
    }
}
