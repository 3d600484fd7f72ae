package evdador.strong_link;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands in for the VK sign-in screen (outside code): it signs in at once and finishes with
 * RESULT_OK and the String extras "token" and a numeric "uid", as MenuActivity reads them.
 */
public class VKAuthActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("token", "stand-in-token");
        result.putExtra("uid", "1");
        setResult(RESULT_OK, result);
        finish();
    }
}
