/*
 * Drives a computer opponent: on each main-phase NewPhase message it runs its AiModules pipeline
 * against the game, or surrenders once a surrender has been requested. AI turns and chat responses
 * both run with a per-game Random pushed as RandomUtil's thread-local source, seeded from the game
 * id. Each incoming effect list passes through a ChatAi that may add one reply effect.
 */
package battle.ai.profile;

import battle.Game;
import battle.ai.chat.ChatAi;
import battle.ai.factory.AiDifficulty;
import battle.ai.factory.AiModules;
import battle.ai.util.AiLog;
import battle.effect.Effect;
import battle.update.NewPhase;
import battle.util.RandomUtil;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

import platform.message.Message;
import platform.message.battle.action.Surrender;
import platform.model.entity.Profile;
import platform.service.spectate.SpectateService;

public class AiRobot extends Robot {

  private final AiDifficulty difficulty;
  private final AiModules aiModules;

  private final ChatAi _chatAi;
  private boolean surrenderNextTurn = false;

  /**
   * Created in setGame; both push sites below use it, so setGame must run before the robot acts or
   * responds.
   */
  private Random robotRandom;

  public AiRobot(Profile robotProfile, AiDifficulty difficulty, AiModules aiModules) {
    super(robotProfile);

    this.difficulty = difficulty;
    this.aiModules = aiModules;
    this._chatAi = new ChatAi(this);
  }

  @Override
  public void setGame(Game game) {
    super.setGame(game);

    // The seed is the game id times 17, so game 5 seeds 85.
    robotRandom = new Random(game.gameId() * 17L);
  }

  @Override
  protected void mainState(Message msg) {
    if (!(msg instanceof NewPhase))
      return;

    // Set ai name
    AiLog.setName(name);

    // The flag is only read here and never cleared, so after a request every later main phase of
    // this robot surrenders instead of playing.
    if (surrenderNextTurn) {
      act(new Surrender(getGame(), this, Surrender.SurrenderState.SYSTEM));
    } else {
      try {
        RandomUtil.pushThreadLocal(robotRandom);

        AiLog.fine("######################## SIMULATION BEGIN ########################## Please be quiet thinking..");

        AiLog.resetPerf();
        long timeBefore = System.currentTimeMillis();

        aiModules.execute(getGame());

        long elapsedTime = System.currentTimeMillis() - timeBefore;

        AiLog.fine(
            "######################## SIMULATION ENDS  ########################## Thinking time (ms): "
                + elapsedTime);
        AiLog.dumpPerformance();
      } finally {
        RandomUtil.popThreadLocal();
      }
    }
  }

  public void surrenderNextTurn() {
    surrenderNextTurn = true;
  }

  public AiDifficulty getDifficulty() {
    return difficulty;
  }

  // Response hook
  @Override
  public List<Effect> respondTo(List<Effect> effects) {
    try {
      RandomUtil.pushThreadLocal(robotRandom);
      return getResponse(effects);
    } finally {
      RandomUtil.popThreadLocal();
    }
  }

  private List<Effect> getResponse(List<Effect> effects) {
    Game game = getGame();

    // Custom games get no chat replies, and the effects come back unchanged.
    if (game.setupPipe().getCustomGameId() != null)
      return effects;

    // We respond to first event only
    boolean foundResponse = false;
    List<Effect> newEffects = Lists.newArrayList();

    // Every original effect is kept in order; at most one reply is inserted, directly after the
    // first effect ChatAi answers, and it is also posted to spectators.
    for (Effect e : effects) {
      newEffects.add(e);

      if (foundResponse)
        continue;

      Effect newEffect = this._chatAi.respondTo(game, e);

      if (newEffect != null) {
        newEffects.add(newEffect);

        foundResponse = true;
        SpectateService.post(game, Lists.newArrayList(newEffect));
      }
    }

    return newEffects;
  }
}
