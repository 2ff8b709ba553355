/*
 * A singleton seconds counter. Creating the instance starts a CounterTask thread that adds one
 * each second, resetCounter sets the count back to zero, and getCount reads it.
 */
package com.myapp.jfq.offer;

import java.util.concurrent.atomic.AtomicInteger;

public final class SecondCounter {
	private static SecondCounter instance = new SecondCounter();
	
	AtomicInteger counter = new AtomicInteger(0);
	
	private SecondCounter() {
		new Thread(new CounterTask(this)).start();
	}

	public static SecondCounter getInstance() {
		return instance;
	}
	
	public final void resetCounter(int i){
		counter.set(0);
	}
	
	public final int getCount(){
		return counter.get();
	}
}
