package evdador.strong_link.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import evdador.strong_link.R;
import stubs.GameServerStub;
import stubs.VipShopStub;
import stubs.VkApiStub;
import unnamed.AppServices;
import unnamed.GameServerManager;
import unnamed.NetworkTask;
import unnamed.RemoteLoader;
import unnamed.VipCodeActivator;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: Robolectric starts the manifest's launcher activity, the main looper runs until the menu is
 * up, and the menu's texts are printed (a PNG of the screen goes to target/menu.png).
 * Run: mvn -B -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    /**
     * Starts the stand-ins of the game server, the VK API and the VIP-code shop on this machine and points the app
     * at them (its connection check too), then starts the launcher activity and returns the activity it opens next, once that one is up.
     */
    public static Activity startApp() throws Exception {
        // A start is a new process on a device; here the JVM, and with it the app's singleton, outlives each
        // Robolectric application: let the start build the app's services on this one.
        AppServices app = AppServices.getInstance();
        app.profileManager = null;
        app.activityRef = null;
        app.repository = null;
        GameServerStub server = new GameServerStub();
        GameServerManager.baseUrl = server.start().getBaseUrl();
        NetworkTask.checkHost = "127.0.0.1";
        NetworkTask.checkPort = java.net.URI.create(server.getRootUrl()).getPort();
        RemoteLoader.apiBase = new VkApiStub().start().getBaseUrl();
        VipCodeActivator.shopUrl = new VipShopStub().start().getBaseUrl();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, main).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("menu not started", next);
        Class<? extends Activity> menu = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(menu, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity menu = startApp();
        System.out.println("Started: " + menu.getClass().getSimpleName());
        int[] ids = {R.id.my_name, R.id.my_title, R.id.my_win, R.id.my_money, R.id.my_uz};
        String[] labels = {"name", "title", "wins", "money", "accuracy"};
        for (int i = 0; i < ids.length; i++) {
            TextView text = menu.findViewById(ids[i]);
            System.out.println(labels[i] + ": " + (text == null ? "-" : text.getText()));
        }
        System.out.println("vip: " + (menu.findViewById(R.id.my_vip).getVisibility() == View.VISIBLE ? "yes" : "no"));
        View root = menu.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/menu.png");
    }
}
