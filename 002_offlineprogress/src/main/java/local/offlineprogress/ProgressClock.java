/*
 * Holds a target's last wall-clock and game-time stamp, its owed ticks and its scan cursor, saved
 * as a list of four longs.
 */
package local.offlineprogress;

import com.mojang.serialization.Codec;

import java.util.List;

public record ProgressClock(long wall, long game, long pending, int cursor) {
    public static final Codec<ProgressClock> CODEC = Codec.LONG.listOf().xmap(list -> new ProgressClock(list.get(0), list.get(1), list.get(2), list.get(3).intValue()), clock -> List.of(clock.wall, clock.game, clock.pending, (long) clock.cursor));

    public static long missed(long oldWall, long oldGame, long wall, long game, long cap) {
        if (oldWall <= 0) return 0;
        // Milliseconds divide by 50 to give ticks, and the larger of the two gaps wins. Gaps under
        // 100 ticks count as none, so a 10 s absence yields 199.
        long elapsed = Math.max(Math.max(0, wall - oldWall) / 50, Math.max(0, game - oldGame));
        return elapsed < 100 ? 0 : Math.min(cap, Math.max(0, elapsed - 1));
    }
}
