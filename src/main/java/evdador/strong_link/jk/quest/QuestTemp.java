/*
 * Holds one quest's text, a fixed number of answer texts and the correct answer text, with answers
 * addressed by 1-based index.
 */
package evdador.strong_link.jk.quest;

public class QuestTemp {

    private int ansCount;
    private String questText = null;
    private String[] ansText = null;
    private String validAnsText = null;

    public QuestTemp(int ansCount)
    {
        this.ansCount = ansCount;
        ansText = new String[this.ansCount];
    }

    public int getAnsCount()
    {
        return ansCount;
    }

    public String getQuestText()
    {
        return questText;
    }
    public void setQuestText(String inText)
    {
        questText = inText;
    }

    public String getAnsText(int inIndex)
    {
        // Indexes outside 1..ansCount read as an empty string, and the setter ignores them.
        if(inIndex >= 1 && inIndex <= ansCount)
            return ansText[inIndex - 1];
        else
            return "";
    }
    public void setAnsText(int inIndex, String inText)
    {
        if(inIndex >= 1 && inIndex <= ansCount)
            ansText[inIndex - 1] = inText;
    }

    public String getValidAnsText()
    {
        return validAnsText;
    }

    public void setValidAnsText(String validAnsText)
    {
        this.validAnsText = validAnsText;
    }

    public int getValidAnsNum()
    {
        // Returns the 1-based position of the first answer equal to validAnsText, or -1 if none
        // match. For example, answers a, b, c with valid b gives 2. Every answer slot must be set
        // first, since each one is dereferenced.
        for(int i = 0; i < ansCount; i++)
        {
            if(ansText[i].equals(validAnsText))
            {
                return i + 1;
            }
        }

        return -1;
    }
}
