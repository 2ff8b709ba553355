/*
 * Adds one to the owning SecondCounter's counter about every second, endlessly; an interruption is
 * printed and counting goes on.
 */
package com.myapp.jfq.offer;

final class CounterTask implements Runnable {
	private SecondCounter owner;
	
	CounterTask(SecondCounter counter) {
		this.owner = counter;
	}
	
	public final void run() {
		while (true) {
			try {
				owner.counter.addAndGet(1);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
