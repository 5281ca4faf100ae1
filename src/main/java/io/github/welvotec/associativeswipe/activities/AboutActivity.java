/*
 * Shows an about screen whose rows launch email, store rating, sharing, publisher-page and
 * privacy-policy actions, with creator and email text read from Firebase Remote Config. onCreate
 * wires each row's click listener to a static on*Clicked helper, which forwards to the matching
 * instance method on the same activity. The email, publisher and privacy-policy actions read their
 * values from the Remote Config singleton again at click time. So they use whatever values it
 * holds then, which can differ from the labels set when the screen opened.
 */
package io.github.welvotec.associativeswipe.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.helpers.IntentHelper;

public final class AboutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        FirebaseRemoteConfig appInfo;
        String creator;
        String email;

        super.onCreate(bundle);
        setContentView(R.layout.activity_about);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, so the up arrow
        // is enabled only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView versionText = findViewById(R.id.version);
        versionText.setText("7.0.0");

        findViewById(R.id.item_email).setOnClickListener(v -> {
            onEmailClicked(this, v);
        });
        findViewById(R.id.item_rate).setOnClickListener(v -> {
            onRateClicked(this, v);
        });
        findViewById(R.id.item_share).setOnClickListener(v -> {
            onShareClicked(this, v);
        });
        findViewById(R.id.item_more).setOnClickListener(v -> {
            onPublisherClicked(this, v);
        });
        findViewById(R.id.item_privacy).setOnClickListener(v -> {
            onPrivacyClicked(this, v);
        });

        // Creator and email are read once here, and the labels are not refreshed if Remote Config
        // values change while the screen stays open.
        appInfo = FirebaseRemoteConfig.getInstance();
        creator = appInfo.getString("creator");
        email = appInfo.getString("email");

        ((TextView) findViewById(R.id.item_creator_text)).setText(creator);
        ((TextView) findViewById(R.id.item_email_text)).setText(email);
    }

    public final void sendEmail() {
        FirebaseRemoteConfig appInfo = FirebaseRemoteConfig.getInstance();
        // The recipient comes from the same "email" key shown on screen, so the address sent to
        // matches the one displayed.
        Uri uri = Uri.fromParts("mailto", appInfo.getString("email"), null);
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses;
        // the app name becomes the subject and a stock text the body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri)
                .putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_default_text));
        // Any exception from launching the chooser is swallowed, so a failed launch leaves the
        // user on this screen with no message.
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.send_mail)));
        }
        catch (Exception ignore) { }
    }

    public final void openPublisherMarket() {
        FirebaseRemoteConfig appInfo = FirebaseRemoteConfig.getInstance();
        // The publisher page address comes from the "market_pub" key and is handed to IntentHelper
        // as it is.
        String url = appInfo.getString("market_pub");

        IntentHelper.openUrl(this, url);
    }

    public final void openPrivacyPolicy() {
        FirebaseRemoteConfig appInfo = FirebaseRemoteConfig.getInstance();
        String url = appInfo.getString("privacy_policy");
        
        IntentHelper.openUrl(this, url);
    }

    public final void rateApp() {
        IntentHelper.openAppPage(this, getPackageName());
    }

    public final void shareApp() {
        // The store link is built from this app's own package name: package a.b gives
        // "...details?id=a.b", which is sent as plain text through ACTION_SEND.
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent intent = new Intent()
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, url)
                .setType("text/plain");
        startActivity(intent);
    }

    /**
     * Each forwarder only calls the matching instance method on the activity passed in, giving
     * every click listener a single call target.
     */
    public static final void onEmailClicked(AboutActivity aboutActivity, View view) {
        aboutActivity.sendEmail();
    }

    public static final void onRateClicked(AboutActivity aboutActivity, View view) {
        aboutActivity.rateApp();
    }

    public static final void onShareClicked(AboutActivity aboutActivity, View view) {
        aboutActivity.shareApp();
    }

    public static final void onPublisherClicked(AboutActivity aboutActivity, View view) {
        aboutActivity.openPublisherMarket();
    }

    public static final void onPrivacyClicked(AboutActivity aboutActivity, View view) {
        aboutActivity.openPrivacyPolicy();
    }
}
