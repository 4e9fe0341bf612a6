/*
 * Plays one game between two AI robots of one difficulty on its own thread and stores the outcome
 * as a TestResult for a polling caller to read once the thread has ended. The robots act for
 * profile1 and profile2, and the game uses the two prepared decks, the given seed and a script
 * that makes player 1 start. Only the game-creation call is timed.
 */
package simulation.nochange;

import battle.Deck;
import battle.Game;
import battle.GameFactory;
import battle.ai.factory.AiDifficulty;
import battle.ai.factory.DefaultAiFactory;
import battle.ai.profile.AiRobot;
import battle.ai.util.AiUtil;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;

public class PlayThread extends Thread {

  private final Profile deckProfile;
  private final Profile profile1;
  private final Profile profile2;
  private final AiDifficulty diff;
  private final Deck deck1;
  private final Deck deck2;
  private final int seed;
  // result
  private TestResult result;

  public PlayThread(final Profile deckProfile, final Profile profile1, final Profile profile2, final AiDifficulty diff, final Deck deck1, final Deck deck2, final int seed) {
    super("play thread-" + seed);
    this.deckProfile = deckProfile;
    this.profile1 = profile1;
    this.profile2 = profile2;
    this.diff = diff;
    this.deck1 = deck1;
    this.deck2 = deck2;
    this.seed = seed;
  }

  /**
   * Null until run has finished; a caller that has seen isAlive() return false is guaranteed to
   * see the value this thread wrote.
   */
  public TestResult getResult() {
    return result;
  }

  @Override
  public synchronized void run() {
    play();
  }

  private void play() {
    AiRobot user1 = new AiRobot(profile1, diff, new DefaultAiFactory().create(diff));
    AiRobot user2 = new AiRobot(profile2, diff, new DefaultAiFactory().create(diff));
    Dao.safeSilentCloseEntityManager();
    // Only createDebugGame falls inside the measured span; robot creation and the deck name
    // look-ups are outside it.
    long before = System.currentTimeMillis();
    Game game = GameFactory.createDebugGame(user1, user2, deck1, deck2, seed, "starts(P1);");
    long after = System.currentTimeMillis();
    long passed = after - before;
    Dao.safeSilentCloseEntityManager();
    result = new TestResult(deckProfile.name, DeckEntity.findDeck(deck1.id()).name(), DeckEntity.findDeck(deck2.id()).name(),
        diff, seed, Math.round(AiUtil.getDummyScoreForGame(game)), game.getTurn(), passed);
    // The deck name look-ups opened this thread's entity manager; closing it returns its
    // connection to the pool before the thread ends.
    Dao.safeSilentCloseEntityManager();
  }

}
