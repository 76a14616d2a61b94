package com.valtemex.solar.charger;

/**
 * Drives the battery animation loop. Each pass calls checkthread, which also sleeps, so a pass
 * takes about 1.6 s.
 */
public class ThreadingClass extends Thread {

	public volatile boolean mRun = true;	
	MainClass obj;
	
	public ThreadingClass(MainClass obj)			// constructor
	{
		this.obj=obj;
	}
	
	public void setRunning(boolean running) {
		this.mRun = running;
	}
		
	@Override
	public void run(){
	
		while(mRun){
			
			obj.checkthread();			//run animation
		}
	}
}
