/*
 * Two values whose ordinals (ON 0, OFF 1) are not the stored numbers.
 */
package app.player;

/** Connection mode kept in AppInfo.connectionMode (stored as 1 = ON, 0 = OFF). */
public enum ConnectionMode {
    ON,
    OFF
}
