package evdador.strong_link.jk.profile;

import evdador.strong_link.jk.vk.VkUserInfo;

/**
 * pc identifies which creator finished, so one listener can restart that same creator.
 */
public interface IProfCreaterListener {

    /*
     * Результат создания нового профиля из профиля
     */
    void onResultCreateProfFromVk(ProfCreater pc, VkUserInfo vk, Prof p, boolean result);
}
