/*
 * Holds the VK application id and redirect URL as mutable static strings.
 */
package evdador.strong_link.jk.vk;

public class Settings
{
    public static String vk_api_id = "YOUR_VK_APP_ID";
    public static String vk_redirect_url = "http://app.example";
}
