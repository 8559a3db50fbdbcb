// Stand-in screen for the sign-in services that are not rebuilt here: Google's account picker,
// Facebook's login and FirebaseUI's phone check. It asks for one account (a mail, or a phone
// number) and returns it to the caller under "account"; Back cancels. For the phone check it also
// gives the number to the signed-in user, as FirebaseUI does.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

public class SignInScreen extends Activity {
    public static final String EXTRA_PROMPT = "prompt";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_PHONE_CHECK = "phone_check";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText account = new EditText(this);
        account.setHint(getIntent().getStringExtra(EXTRA_PROMPT));
        Button next = new Button(this);
        next.setText("Continue");
        next.setOnClickListener(v -> {
            String typed = account.getText().toString().trim();
            if (getIntent().getBooleanExtra(EXTRA_PHONE_CHECK, false) && FirebaseAuth.getInstance().getCurrentUser() != null) {
                FirebaseAuth.getInstance().getCurrentUser().updatePhoneNumber(PhoneAuthProvider.getCredential(typed, typed));
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, typed));
            finish();
        });
        layout.addView(account);
        layout.addView(next);
        setContentView(layout);
    }
}
