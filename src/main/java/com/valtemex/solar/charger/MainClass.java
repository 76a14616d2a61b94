/*
 * Main screen that plays a looping battery animation and, when stored preferences allow, shows the
 * battery temperature. onCreate reads the "myPrefs" values for background, temperature display and
 * unit. It also registers a battery-changed receiver and starts a ThreadingClass worker that keeps
 * calling checkthread to replay the animation with a 1.6-second pause. onPause and onDestroy clear
 * the worker's run flag, and onResume starts a fresh worker once the old one has ended. The
 * options button opens Setting, which writes the same keys, and back shows an exit dialog plus an
 * interstitial ad.
 */
package com.valtemex.solar.charger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainClass extends Activity implements View.OnClickListener,
	Animation.AnimationListener{
	Handler mHandler; 
	private final String INTERESTIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd interstitial;
	
	TextView textView;
	Activity ctx;
	ImageButton ib;
	Boolean showTemperature;
	
	RelativeLayout rl;
	int background;
	/**
	 * 0 shows Celsius in the receiver; any other value shows Fahrenheit, and Setting writes only 0
	 * or 1.
	 */
	int temperatureUnit;
	
	SharedPreferences preference;
	
	/**
	 * Replaced in onResume once the previous worker has ended, since a finished Thread cannot be
	 * started again.
	 */
	ThreadingClass mthread;  //thread object;
	
	ImageView battery;
	
	Animation battanim;
	
	AnimationDrawable adb;
	
	int charg[]={
			R.drawable.c1,
			R.drawable.c2,
			R.drawable.c3,
			R.drawable.c4,
			R.drawable.c5,
			R.drawable.c6,
			R.drawable.c7,
			R.drawable.c8,
			R.drawable.c9,
			R.drawable.c10,
			R.drawable.c11};
	
	int flag;
	
	boolean mRun;
	/** Show an interstitial if one is ready, otherwise load one. */
    
	
    public void showOrLoadInterstital() {
         // Only posting the Runnable is inside the try; an exception inside run() happens later on
         // the UI thread and is not caught here.
         try{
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
    interstitial = new InterstitialAd(MainClass.this);
    interstitial.setAdUnitId(INTERESTIAL_AD_UNIT_ID);
    // Reloading on close means the next showOrLoadInterstital call can find an ad ready instead of
    // only starting a load.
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
		setContentView(R.layout.mainclass);
		ctx=this;
		textView=findViewById(R.id.tv);
		
		preference=getSharedPreferences("myPrefs", MODE_PRIVATE);
		 
		showTemperature=preference.getBoolean("temp", true);
		
		rl=findViewById(R.id.rl1);
		
		battery=findViewById(R.id.ch);
		
		battery.setImageResource(R.drawable.batteryanim);
		
		adb=(AnimationDrawable) battery.getDrawable();
		
		background = preference.getInt("bg", 0);
		
		
		// 0, 1 and 2 pick bg1, bg2 and bg3; any other stored value leaves the layout's own
		// background.
		if (background == 0) {
			rl.setBackgroundResource(R.drawable.bg1);
		}
		if (background == 1) {
			rl.setBackgroundResource(R.drawable.bg2);
		}
		if (background == 2) {
			rl.setBackgroundResource(R.drawable.bg3);
		}
		
		ib=findViewById(R.id.option);
		ib.setOnClickListener(this);
		temperatureUnit = preference.getInt("tt", 0);
		
		// Battery-changed is a sticky broadcast, so the receiver runs once right after registering
		// with the last state, and the temperature shows without waiting for a change.
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		
		mthread=new ThreadingClass(MainClass.this);
		mstart();
		admobInterestialAds();
		}
	
	/**
	 * Called on the ThreadingClass worker once per loop pass. Stopping a running animation first
	 * lets start() replay it, since start() does nothing on one already running; start() itself is
	 * posted to the UI thread.
	 */
	public void checkthread() {
		
		if(adb.isRunning()){
			adb.stop();
		}
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				adb.start();
				
			}
		});
		
		// sleep is static on Thread, so this pauses the calling thread, the worker, for 1600 ms
		// between replays; a flag change from onPause takes effect only after this pause.
		try {
			mthread.sleep(1600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	
	public void mstart(){
		battery.setBackgroundDrawable(null);
		battery.setImageResource(R.drawable.batteryanim);
		adb=(AnimationDrawable) battery.getDrawable();
		mthread.start();
	}
	
	// Handling click event
	@Override
	public void onClick(View v) {
		
		Intent in=new Intent(this,Setting.class);
		
		startActivity(in);
		
		finishFromChild(getParent());
		
		
	}
	
	 private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
	      @Override
	      public void onReceive(Context context, Intent intent) {
	    	  
	    	  // showTemperature is read once, in onCreate; toggling "temp" in Setting only shows
	    	  // up after this activity is recreated.
	    	  if(showTemperature){
	    	  textView.setVisibility(View.VISIBLE);
	         // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 305 becomes 30.5 after the
	         // float division below; a missing extra gives -1, shown as -0.1.
	         float bTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
	         
	         bTemp = bTemp / 10;
	         
	         if(temperatureUnit == 0)
	         {
	         textView.setText(bTemp + "\u2103"); //show Celsius
	         }
	         
	         else
	         {
	        	 // For 30.5: 30.5*9/5+32 = 86.9, shown as 86.9℉.
	        	 textView.setText((bTemp*9/5+32) + "\u2109"); //show Fahrenheit
	         }
	         
	    	  }
	    	  else{
	    		textView.setText("");
	    	  }
	         
	         
	      }
	   };
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Only clears the flag; the worker exits after finishing its current checkthread pass, up
		// to 1.6 seconds later.
		if(mthread.isAlive())
		{
			mthread.setRunning(false);
		}
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// On the first resume after onCreate, the worker from mstart is alive and kept. If onPause
		// came less than a pass ago, the worker is still alive and setRunning(true) below keeps
		// its loop going; a new worker is made only after the old one has exited.
		if(!mthread.isAlive())
		{
			mthread = new ThreadingClass(MainClass.this);
			mthread.start();
		}
		mthread.setRunning(true);
	}
	
	@Override
   protected void onDestroy() {
		if(mthread.isAlive())
		{
			mthread.setRunning(false);
		}
	    super.onDestroy();
	    unregisterReceiver(mBatInfoReceiver);
     }


	@Override
	public void onAnimationEnd(Animation animation) {
		
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	/**
	 * Does not call super, so back alone never closes the activity; leaving goes through the
	 * dialog's positive button.
	 */
	@Override
	public void onBackPressed() {
		open();
		showOrLoadInterstital();
	}

	public void open()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.decision);
		builder.setPositiveButton(R.string.positive_button,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		
		builder.setNeutralButton(R.string.rate_button,new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton) {
				
				rate(ctx);
			}
		});
		
		builder.setNegativeButton(R.string.negative_button,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}
	
	public void rate(Context ctx)
	{
		if(isNetConnected(ctx))
		{
	    // FLAG_ACTIVITY_NEW_TASK is added because startActivity is called on a Context parameter,
	    // which need not be an Activity.
	    // With no app store installed nothing handles the link, and the dialog just closes.
	    try {
	    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ctx.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	    }
	    catch(ActivityNotFoundException e){}
		}
		else
		{
			Toast.makeText(ctx, "Please enable wifi or data from settings", Toast.LENGTH_LONG).show();
		}
	}
	
	public boolean isNetConnected(Context context) {
    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports both available and connected; no
        // active network gives false.
        if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isAvailable() &&connectivity.getActiveNetworkInfo().isConnected())
        {
           return true;
        }
    return false;
	}
	
}
