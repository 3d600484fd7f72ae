/*
 * Looks up one VK user by numeric id through the users.get web method and hands the parsed profile
 * to registered listeners. findUserVK builds the request URL and starts an AsyncTask, whose
 * background step performs the HTTP GET. onPostExecute then parses the body with getUserInfoOfJSON
 * and passes the result to onResultFind, which calls each listener in registration order. A failed
 * request or a body that does not parse is reported as null.
 */
package evdador.strong_link.jk.vk;

import evdador.strong_link.jk.jk;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VkUserFinder
{
    private VkUserInfo userInfo;
    /**
     * Duplicates are kept, so a listener added twice is notified twice; removeListener drops one
     * occurrence.
     */
    private ArrayList<IVkUserFinderListener> listeners = new ArrayList<IVkUserFinderListener>();

    public void addListener(IVkUserFinderListener listener)
    {
        listeners.add(listener);
    }
    public void removeListener(IVkUserFinderListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Returns at once, and the result reaches listeners later. For id 42 the URL ends
     * users.get?user_ids=42&fields=photo_200,sex.
     */
    public void findUserVK(long id)
    {
        String url_get = "https://api.vk.com/method/users.get?user_ids="
                + String.valueOf(id)
                + "&fields=photo_200,sex";
        getRequestVK(url_get);
        jk.Log("jk", String.valueOf(id));

    }

    private void onResultFind(VkUserInfo userInfo)
    {
        // Adding or removing listeners from inside a callback would throw
        // ConcurrentModificationException during this loop.
        for (IVkUserFinderListener listener : listeners)
        {
            listener.onResultFind(userInfo);
        }
    }

    private void getRequestVK(String url)
    {
        AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>()
        {
            @Override
            protected void onPreExecute()
            {
            }

            @Override
            protected String doInBackground(String... params)
            {
                // Stays null when execute or reading the body throws IOException, and
                // onPostExecute then reports null.
                String sResponse = null;
                try
                {
                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(params[0]);
                    HttpResponse resp = httpClient.execute(httpGet);

                    HttpEntity respEntity = resp.getEntity();
                    // The body is read whatever the HTTP status, so an error page also goes to the
                    // parser.
                    sResponse = EntityUtils.toString(respEntity);



                }catch (MalformedURLException e){}
                catch (IOException e){}

                return sResponse;
            }

            @Override
            protected void onProgressUpdate(Integer... values)
            {

            }

            @Override
            protected void onPostExecute(String response)
            {
                // a failed request (null response) notifies null, as a response that does not parse does
                if (response != null)
                {
                    try
                    {
                        // Runs on the UI thread, so listeners are called there; userInfo keeps the
                        // latest parsed result.
                        userInfo = getUserInfoOfJSON(response);
                        VkUserFinder.this.onResultFind(userInfo);
                    }
                    catch (JSONException e){onResultFind(null);}
                }
                else onResultFind(null);
            }
        };

        task.execute(url);
    }

    /**
     * Expects an object whose "response" array holds the user first; any missing field throws
     * JSONException.
     */
    public static VkUserInfo getUserInfoOfJSON(String sJSON) throws JSONException
    {
        VkUserInfo ui = new VkUserInfo();

        JSONObject json = new JSONObject(sJSON);
        JSONArray jsonArray = json.getJSONArray("response");
        // An empty array throws here, and onPostExecute turns that into a null notification.
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        if (jsonArray.length() > 0)
        {
            ui.uid = jsonObject.getString("uid");
            ui.firstName = jsonObject.getString("first_name");
            ui.lastName = jsonObject.getString("last_name");
            ui.urlPhoto = jsonObject.getString("photo_200");
            ui.sex = jsonObject.getInt("sex");

        }

        return ui;


    }


}
