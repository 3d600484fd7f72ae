/*
 * Plain holder for one VK user's id, names, photo URL and sex.
 */
package evdador.strong_link.jk.vk;

public class VkUserInfo
{
    public String uid;
    public String firstName;
    public String lastName;
    public String urlPhoto;
    public int sex;
}
