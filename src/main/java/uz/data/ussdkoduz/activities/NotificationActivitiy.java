/*
 * Shows a notification's title and body, taken from the launching intent's "title" and "body"
 * extras, in two text views.
 */
package uz.data.ussdkoduz.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import uz.data.ussdkoduz.R;

public class NotificationActivitiy extends AppCompatActivity {
    private TextView titleTv, bodyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notication_activitiy);
        titleTv = findViewById(R.id.title);
        bodyTv = findViewById(R.id.body);

        // The intent must carry extras; a missing key yields null, which leaves that text view
        // empty.
        Bundle b = getIntent().getExtras();
        String title = b.getString("title");
        String body = b.getString("body");
        titleTv.setText(title);
        bodyTv.setText(body);
    }
}
