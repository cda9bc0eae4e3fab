package zenvedex.alarm;

/**
 * Woken by an Alarm when its time has come.
 */
public interface Sleeper
{
    void wakeUp();
}
