package com.myapp.jfq.offer;

import java.util.concurrent.atomic.AtomicInteger;

public final class SecondCounter {
	private static SecondCounter instance = new SecondCounter();
	
	/**
	 * Package-private so CounterTask can increment it directly.
	 */
	AtomicInteger counter = new AtomicInteger(0);
	
	private SecondCounter() {
		// The thread is constructed but never started, so the counter does not advance by itself.
		new Thread(new CounterTask(this));
	}

	public static SecondCounter getInstance() {
		return instance;
	}
	
	/**
	 * The argument is ignored; the counter is always set to zero.
	 */
	public final void resetCounter(int i){
		counter.set(0);
	}
	
	public final int getCount(){
		return counter.get();
	}
}
