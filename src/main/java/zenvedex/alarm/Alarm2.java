/*
 * One-shot timer: each call starts its own thread, which sleeps for the delay and then wakes the
 * sleeper only if it is still listed. The sleeper is removed first, so each list entry fires at
 * most once.
 */
package zenvedex.alarm;

import java.util.Vector;

public class Alarm2 {
	private Vector sleepers = new Vector();

	public Alarm2() {
	}

	public synchronized void setAlarm(Sleeper s, long time) {
		if (time == 0) {
			System.out.println("Can't set timer in 0 second");
			return;
		}
		time = time*1000;
		// Duplicates are kept: a sleeper set twice has two entries, and each firing or cancel
		// removes one.
		sleepers.addElement(s);
		new AlarmThread(this, s, time).start();
	}

	public synchronized void setAlarmMilli(Sleeper s, int time) {
		if (time == 0) {
			System.out.println("Can't set timer in 0 millisecond");
			return;
		}
		sleepers.addElement(s);
		new AlarmThread(this, s, time).start();
	}

	/**
	 * Pending threads keep running; when they wake, they skip a sleeper that is no longer listed.
	 */
	public synchronized void cancelAlarm(Sleeper s) {
		int index = sleepers.indexOf(s);
		if (index >= 0) {
			sleepers.removeElementAt(index);
		}
	}

	private synchronized void wakeUpSleeper(Sleeper s) {
		int index = sleepers.indexOf(s);
		if (index < 0) {
			return;
		}
		sleepers.removeElementAt(index);
		s.wakeUp();
	}

	private static class AlarmThread extends Thread {
		Sleeper s;
		long time;
                private final Alarm2 alarm2;

		AlarmThread(Alarm2 alarm2, Sleeper s, long time) {
                        this.alarm2 = alarm2;
			this.s = null;
			this.time = 0;
			this.s = s;
			this.time = time;
		}
                
		public void run() {
			try {
			    Thread.sleep(time);
			} catch (InterruptedException e) {
			}
			alarm2.wakeUpSleeper(s);
		}
	}
}
