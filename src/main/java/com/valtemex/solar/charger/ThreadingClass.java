/*
 * Worker that calls MainClass.checkthread in a loop until setRunning(false) clears the volatile
 * flag, ending after the current pass.
 */
package com.valtemex.solar.charger;

public class ThreadingClass extends Thread {

	public volatile boolean mRun = true;	
	MainClass activity;
	
	public ThreadingClass(MainClass activity)			// constructor
	{
		this.activity=activity;
	}
	
	public void setRunning(boolean running) {
		this.mRun = running;
	}
		
	@Override
	public void run(){
	
		while(mRun){
			
			activity.checkthread();			//run animation
		}
	}
}
