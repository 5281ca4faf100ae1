package io.github.welvotec.associativeswipe.ui.screens.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.github.welvotec.associativeswipe.R;

import config.RemoteConfigExtensions;
import config.RemoteConfigKey;

import links.LinkOpener;

import market.MarketUtils;

import xe.p_2;

/**
 * About screen. Shows the version, creator and contact email, with actions for email, rating,
 * sharing, the publisher page and the privacy policy.
 */
public final class AboutActivity extends i.b_2 {
    @Override
    public void onCreate(Bundle bundle) {
        oa.i_2 appInfo;
        String creator;
        String email;

        super.onCreate(bundle);
        setContentView(R.layout.activity_about);

        // The action bar can be absent; it is configured only when present.
        if (U() != null) {
            i.a_2 actionBar = U();
            p_2.b(actionBar);
            actionBar.r(true);
        }

        TextView versionText = findViewById(R.id.version);
        // The shown version is a fixed string and does not come from the package.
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

        // Creator and email come from remote config values each time the screen is created.
        appInfo = oa.i_2.i();
        p_2.d(appInfo, "getInstance(...)");
        creator = RemoteConfigExtensions.getValue(appInfo, RemoteConfigKey.CREATOR);
        appInfo = oa.i_2.i();
        p_2.d(appInfo, "getInstance(...)");
        email = RemoteConfigExtensions.getValue(appInfo, RemoteConfigKey.EMAIL);

        ((TextView) findViewById(R.id.item_creator_text)).setText(creator);
        ((TextView) findViewById(R.id.item_email_text)).setText(email);
    }

    public final void sendEmail() {
        oa.i_2 appInfo = oa.i_2.i();
        p_2.d(appInfo, "getInstance(...)");
        // The recipient comes from the same EMAIL key shown on screen, so the address sent to
        // matches the one displayed.
        Uri uri = Uri.fromParts("mailto", RemoteConfigExtensions.getValue(appInfo, RemoteConfigKey.EMAIL), null);
        Intent intent = new Intent("android.intent.action.SENDTO", uri)
                .putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name))
                .putExtra("android.intent.extra.TEXT", getResources().getString(R.string.email_default_text));
        p_2.d(intent, "putExtra(...)");
        // Any exception from starting the chooser is swallowed, so a failed launch leaves the user
        // on this screen.
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.send_mail)));
        }
        catch (Exception ignore) { }
    }

    public final void openPublisherMarket() {
        oa.i_2 appInfo = oa.i_2.i();
        p_2.d(appInfo, "getInstance(...)");
        String url = RemoteConfigExtensions.getValue(appInfo, RemoteConfigKey.MARKET_PUB);

        LinkOpener.Companion.open(this, url);
    }

    public final void openPrivacyPolicy() {
        oa.i_2 appInfo = oa.i_2.i();
        p_2.d(appInfo, "getInstance(...)");
        String url = RemoteConfigExtensions.getValue(appInfo, RemoteConfigKey.PRIVACY_POLICY);
        
        LinkOpener.Companion.open(this, url);
    }

    public final void rateApp() {
        // Uses the same package name as shareApp, so rating and sharing point to the same store
        // listing.
        MarketUtils.INSTANCE.openAppPage(this, "com.example.associativeswipe");
    }

    public final void shareApp() {
        String url = MarketUtils.INSTANCE.getAppLink("com.example.associativeswipe");
        Intent intent = new Intent()
                .setAction("android.intent.action.SEND")
                .putExtra("android.intent.extra.TEXT", url)
                .setType("text/plain");
        p_2.d(intent, "setType(...)");
        startActivity(intent);
    }

    /**
     * Click handlers are static and take the activity explicitly; the lambdas in onCreate pass
     * this.
     */
    public static final void onEmailClicked(AboutActivity aboutActivity, View view) {
        p_2.e(aboutActivity, "this$0");
        aboutActivity.sendEmail();
    }

    public static final void onRateClicked(AboutActivity aboutActivity, View view) {
        p_2.e(aboutActivity, "this$0");
        aboutActivity.rateApp();
    }

    public static final void onShareClicked(AboutActivity aboutActivity, View view) {
        p_2.e(aboutActivity, "this$0");
        aboutActivity.shareApp();
    }

    public static final void onPublisherClicked(AboutActivity aboutActivity, View view) {
        p_2.e(aboutActivity, "this$0");
        aboutActivity.openPublisherMarket();
    }

    public static final void onPrivacyClicked(AboutActivity aboutActivity, View view) {
        p_2.e(aboutActivity, "this$0");
        aboutActivity.openPrivacyPolicy();
    }
}
