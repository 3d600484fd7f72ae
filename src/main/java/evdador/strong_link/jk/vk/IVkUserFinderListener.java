/*
 * Callback that receives a looked-up VK user, or null on failure.
 */
package evdador.strong_link.jk.vk;

public interface IVkUserFinderListener
{
    public void onResultFind(VkUserInfo ui);
}
