package unnamed;

/**
 * Marks a game screen that MatchController.activities may hold; MatchController works on the
 * GameActivity behind it directly.
 */
public interface GameListener {
}
