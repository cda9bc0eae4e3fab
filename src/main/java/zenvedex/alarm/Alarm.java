/*
 * Timer service that calls wakeUp on a Sleeper after a delay, using one background thread that the
 * constructor starts and every caller shares. Setting an alarm records the sleeper in the list,
 * hands the sleeper and the delay to the thread and interrupts its current sleep. The thread loops
 * forever, so after each wait it fires and starts another wait of the same length. Removing a
 * sleeper with cancelAlarm stops it from being woken.
 */
package zenvedex.alarm;

import java.util.Vector;

public class Alarm {
	private Vector sleepers = new Vector();
        /**
         * Holds only the latest sleeper and delay, so a new setAlarm replaces the target of any
         * earlier one.
         */
        private AlarmThread alarmThread = null;

	public Alarm() {
	    alarmThread = new AlarmThread(this);
	    alarmThread.start();
	}

	public synchronized void setAlarm(Sleeper s, long time) {
		if (time == 0) {
			System.out.println("Can't set timer in 0 second");
			return;
		}
		// Converts seconds to milliseconds: 5 becomes 5000.
		time = time*1000;
		if (!sleepers.contains(s)) {
			sleepers.addElement(s);
		}
                alarmThread.setSleeper(s);
                alarmThread.setTime(time);
                alarmThread.interrupt();
	}

	public synchronized void setAlarmMilli(Sleeper s, int time) {
		if (time == 0) {
			System.out.println("Can't set timer in 0 millisecond");
			return;
		}
		if (!sleepers.contains(s)) {
			sleepers.addElement(s);
		}
                alarmThread.setSleeper(s);
                // This value is already in milliseconds.
                alarmThread.setTime(time);
                alarmThread.interrupt();
	}

	public synchronized void cancelAlarm(Sleeper s) {
		int index = sleepers.indexOf(s);
		if (index >= 0) {
			sleepers.removeElementAt(index);
		}
	}

	/**
	 * Leaves the sleeper in the list, so it is woken again on each cycle until cancelled.
	 */
	private synchronized void wakeUpSleeper(Sleeper s) {
		int index = sleepers.indexOf(s);
		if (index < 0) {
			return;
		}
		s.wakeUp();
	}

	private static class AlarmThread extends Thread {
		Sleeper s;
		long sleeptime;
                private final Alarm alarm;

		AlarmThread(Alarm alarm, Sleeper s, long time) {
                        this.alarm = alarm;
			this.s = null;
			this.sleeptime = 5*1000;
			this.s = s;
			this.sleeptime = time;
		}
                
                AlarmThread(Alarm alarm) {
                        this.alarm = alarm;
			this.s = null;
			// A five-second wait is used until setTime is called.
			this.sleeptime = 5*1000;
		}
                
                public void setSleeper(Sleeper s) {
                  this.s = s;
                }
                
                public void setTime(long time) {
                  sleeptime = time;
                }

		public void run() {
                        while(true) {
                            try {
                               Thread.sleep(sleeptime);
                            } catch (InterruptedException e) {
                            }
                            alarm.wakeUpSleeper(s);                                                        
                        }
		}
	}
}
