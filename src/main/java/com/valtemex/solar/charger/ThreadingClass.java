package com.valtemex.solar.charger;

/**
 * Drives the battery animation loop. Each pass calls checkthread, which also sleeps, so a pass
 * takes about 1.6 s.
 */
public class ThreadingClass extends Thread {

	public boolean mRun = true;	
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
	
		// mRun is not volatile, so setRunning from another thread is not guaranteed to be seen
		// here.
		while(mRun){
			
			obj.checkthread();			//run animation
		}
	}
}
