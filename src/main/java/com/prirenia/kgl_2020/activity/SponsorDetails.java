/*
 * Fills the sponsor page from values stored in the preferences and decodes the sponsor image from
 * the intent's byte array. The website button starts SponsorWebsite without any extras.
 */
package com.prirenia.kgl_2020.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.kgl_2020.R;

import app.common.AppPreferences;

/**
 * The sponsor SponsorListAdapter stored in the preferences, with the image bytes it hands over as
 * "sponsor_image". The website opens in SponsorWebsite, which reads the same preferences.
 */
public class SponsorDetails extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_details);
        AppPreferences prefs = new AppPreferences(this);
        ((TextView) findViewById(R.id.heading)).setText(prefs.getSponsor());
        findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        byte[] image = getIntent().getByteArrayExtra("sponsor_image");
        // When no bytes are passed, the layout's image stays as it is; bytes that fail to decode
        // give a null bitmap, which clears the image.
        if (image != null) {
            ((ImageView) findViewById(R.id.sponsor_img)).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        }
        ((TextView) findViewById(R.id.sponsor_name)).setText(prefs.getSponsor());
        ((TextView) findViewById(R.id.sponsor_desc)).setText(prefs.getDescription());
        ((TextView) findViewById(R.id.company_profile)).setText(prefs.getCompanyProfile());
        findViewById(R.id.website).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data is passed along, so SponsorWebsite depends on the preferences still
                // holding this sponsor.
                startActivity(new Intent(SponsorDetails.this, SponsorWebsite.class));
            }
        });
    }
}
