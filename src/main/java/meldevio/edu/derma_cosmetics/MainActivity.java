package meldevio.edu.derma_cosmetics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen, reached from Splash and Sign_In once a user is signed in. Each entry opens a
 * screen that nothing else starts, with the extra that screen reads.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Key of the device id in the prefs file sharedPrefs_device_id (written by Splash, read by
     * Sign_In).
     */
    public static final String PHONE_ID = "phone_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        entry(R.id.skin, new Intent(this, Skin.class).putExtra("Ref", "Skin"));
        entry(R.id.hair, new Intent(this, Skin.class).putExtra("Ref", "Hair"));
        entry(R.id.alternatives, new Intent(this, Skin.class).putExtra("Ref", "Alternatives"));
        entry(R.id.preparations, new Intent(this, Preparations.class).putExtra("Type", "Preparations"));
        entry(R.id.shopping, new Intent(this, Online_Shopping_Main.class).putExtra("Type", "Shopping"));
        entry(R.id.course, new Intent(this, Course.class));
        entry(R.id.mind_map, new Intent(this, Mind_Map.class));
        entry(R.id.member_card, new Intent(this, Member_Card.class));
    }

    private void entry(int id, final Intent screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(screen);
            }
        });
    }
}
