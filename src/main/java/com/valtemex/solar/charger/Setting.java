/*
 * Settings screen for the "myPrefs" values MainClass reads: background "bg" (0 to 2), temperature
 * display "temp" and unit "tt" (0 Celsius, 1 Fahrenheit). onCreate marks the stored choices on the
 * image buttons. Each click swaps the button images, stages the new value on the shared editor and
 * commits it. Done starts MainClass, which reads the values in its onCreate, and finishes this
 * screen; several actions also show or load an interstitial ad.
 */
package com.valtemex.solar.charger;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Setting extends Activity implements View.OnClickListener {

	ImageButton on, p1, p2, p3, tc, tf,done, off;
	Boolean showTemperature;
	
	SharedPreferences spref;
	/**
	 * One editor from onCreate is reused for every click, so each commit writes whatever that
	 * click staged.
	 */
	SharedPreferences.Editor edit;
	
	int background;
	int temperatureUnit;
	
	private final String INTERESTIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd interstitial;
	
	public void showOrLoadInterstital() {
        try{
   	// Only posting is inside the try; an exception inside run() happens later on the UI thread and
   	// is not caught here.
   	this.runOnUiThread(new Runnable(){
           @Override
           public void run() {
                if (interstitial.isLoaded()) {
                     interstitial.show();
                } else {
                     AdRequest adRequest = new AdRequest.Builder().build();
                     // Start loading the ad in the background.
                     interstitial.loadAd(adRequest);
                }
           }
   	});
        }
        catch(Exception e){}
   }

   private void admobInterestialAds() {
   interstitial = new InterstitialAd(Setting.this);
   interstitial.setAdUnitId(INTERESTIAL_AD_UNIT_ID);
   // Loads the next ad when one closes, so a later call can show it at once.
   interstitial.setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
        // Load the next interstitial.
        interstitial.loadAd(new AdRequest.Builder().build());
        }
   });


   AdRequest adRequest = new AdRequest.Builder().build();
   interstitial.loadAd(adRequest);
   }
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_setting);

		p1 = findViewById(R.id.p1);
		p1.setOnClickListener(this);
		p2 = findViewById(R.id.p2);
		p2.setOnClickListener(this);
		p3 = findViewById(R.id.p3);
		p3.setOnClickListener(this);
		// Runs before any click can be handled, so interstitial is set by the time onClick calls
		// showOrLoadInterstital.
		admobInterestialAds();
		
		spref = getSharedPreferences("myPrefs", MODE_PRIVATE);
		edit = spref.edit();
		
		showTemperature = spref.getBoolean("temp", true);
		background = spref.getInt("bg", 0);
		// Exactly one of p1 to p3 gets its active image for 0, 1 or 2; other values leave the
		// layout's own images.
		if (background == 0) {
			p1.setBackgroundResource(R.drawable.p1_active);
			p2.setBackgroundResource(R.drawable.p2_unactive);
			p3.setBackgroundResource(R.drawable.p3_unactive);
		}
		if (background == 1) {
			p1.setBackgroundResource(R.drawable.p1_unactive);
			p2.setBackgroundResource(R.drawable.p2_active);
			p3.setBackgroundResource(R.drawable.p3_unactive);
		}
		if (background == 2) {
			p1.setBackgroundResource(R.drawable.p1_unactive);
			p2.setBackgroundResource(R.drawable.p2_unactive);
			p3.setBackgroundResource(R.drawable.p3_active);
		}

		on = findViewById(R.id.on);
		on.setOnClickListener(this);
		// showTemperature is boxed. getBoolean with a default never returns null, so the unboxing
		// here is always valid.
		if (showTemperature == true) {
			on.setBackgroundResource(R.drawable.on);
		} else {
			on.setBackgroundResource(R.drawable.off);
		}

		tc = findViewById(R.id.c);
		tc.setOnClickListener(this);
		tf = findViewById(R.id.f);
		tf.setOnClickListener(this);
		
		temperatureUnit = spref.getInt("tt", 0);

		if (temperatureUnit == 0) {
			tc.setBackgroundResource(R.drawable.c_active);
			tf.setBackgroundResource(R.drawable.f_unactive);
		}
		if (temperatureUnit == 1) {
			tc.setBackgroundResource(R.drawable.c_unactive);
			tf.setBackgroundResource(R.drawable.f_active);
		}
		done=findViewById(R.id.done);
		done.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		
		// Each branch is a separate if on the view id, and at most one matches a given click.
		if(v.getId()==R.id.on){
			showOrLoadInterstital();
			
			// showTemperature is flipped first, then shown and staged for saving, so
			// the screen and the stored value stay the same.
			showTemperature = !showTemperature;
			
			if(showTemperature==true){
				on.setBackgroundResource(R.drawable.on);
				edit.putBoolean("temp", true);
			}
			else{
				on.setBackgroundResource(R.drawable.off);
				edit.putBoolean("temp", false);
			}
		}
		
		if (v.getId() == R.id.p1) {
			edit.putInt("bg", 0);
			p1.setBackgroundResource(R.drawable.p1_active);
			p2.setBackgroundResource(R.drawable.p2_unactive);
			p3.setBackgroundResource(R.drawable.p3_unactive);
		}
		if (v.getId() == R.id.p2) {
			edit.putInt("bg", 1);
			p1.setBackgroundResource(R.drawable.p1_unactive);
			p2.setBackgroundResource(R.drawable.p2_active);
			p3.setBackgroundResource(R.drawable.p3_unactive);
		}
		if (v.getId() == R.id.p3) {
			edit.putInt("bg", 2);
			p1.setBackgroundResource(R.drawable.p1_unactive);
			p2.setBackgroundResource(R.drawable.p2_unactive);
			p3.setBackgroundResource(R.drawable.p3_active);
		}
		if (v.getId() == R.id.c) {
			edit.putInt("tt", 0);
			tc.setBackgroundResource(R.drawable.c_active);
			tf.setBackgroundResource(R.drawable.f_unactive);
		}
		if (v.getId() == R.id.f) {
			edit.putInt("tt", 1);
			tc.setBackgroundResource(R.drawable.c_unactive);
			tf.setBackgroundResource(R.drawable.f_active);
		}
		
		// Runs after every click, including Done, where nothing new is staged; commit writes
		// synchronously, so the values are stored before Done starts MainClass.
		edit.commit();
		
		// The new MainClass reads these preferences in its onCreate.
		if(v.getId()==R.id.done){
		Intent intent=new Intent(Setting.this,MainClass.class);
		startActivity(intent);
			showOrLoadInterstital();
		finish();
		}
	}
	/**
	 * Does not call super, so back leaves this screen open and only shows or loads an ad; Done is
	 * the way out.
	 */
	@Override
	public void onBackPressed() {
		showOrLoadInterstital();
	}
}
