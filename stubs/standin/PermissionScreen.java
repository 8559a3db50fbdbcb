// Stand-in screen for the permission request that Dexter's own screen makes: it asks the
// framework for one permission and hands the user's answer to whoever is waiting for it.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionScreen extends Activity {
    private static final String EXTRA_PERMISSION = "permission";

    public interface Answer {
        void onAnswer(boolean granted);
    }

    private static Answer waiting;

    public static void ask(Activity caller, String permission, Answer answer) {
        waiting = answer;
        caller.startActivity(new Intent(caller, PermissionScreen.class).putExtra(EXTRA_PERMISSION, permission));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{getIntent().getStringExtra(EXTRA_PERMISSION)}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Answer answer = waiting;
        waiting = null;
        finish();
        if (answer != null) {
            answer.onAnswer(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
