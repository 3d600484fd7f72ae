/*
 * Callbacks for opponent creation: the final profiles with a result code, and progress counts.
 */
package evdador.strong_link.jk.profile;

public interface IOppManagerListener {

    /*
     * Результат создания профилей оппонентов
     */
    void onResultCreateOpps(Prof[] p, int result);
    void onChangeCountCreateOpps(int count, int countTotal);
}
