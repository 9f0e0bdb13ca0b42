package playback;

/** Type of the unused player-controller fields of HomeFragment and HistoryFragment (always null). */
public final class PlayerController {
}
