/*
 * Fans game happenings out to a fixed set of consumers. Each public method builds one event type
 * and passes it to trigger, which calls every consumer's onEvent in turn on the caller's thread.
 * Simulated games and spectator copies produce no events. Most methods advance the game's message
 * id before triggering, but card draws, unit creation, moves, damage and heals do not. The
 * consumers are registered once, when the class is loaded.
 */
package event;

import battle.Game;
import battle.Player;
import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.HealUnit;
import battle.rule.ability.AbilityRule;
import battle.stats.PlayerStats;
import battle.stats.PlayerStatsRegistry;

import com.google.common.collect.Lists;

import event.consumer.AchievementConsumer;
import event.consumer.CardStatsConsumer;
import event.consumer.EventConsumer;
import event.consumer.PlayerStatsConsumer;
import event.consumer.StatsLogConsumer;
import event.game.ActivateAbilityEvent;
import event.game.BeginTurnEvent;
import event.game.CardDrawnEvent;
import event.game.CardPlayedEvent;
import event.game.CreateUnitEvent;
import event.game.DamageIdolEvent;
import event.game.DamageUnitEvent;
import event.game.EndTurnEvent;
import event.game.GameEndEvent;
import event.game.GameStartEvent;
import event.game.HealUnitEvent;
import event.game.MoveUnitEvent;
import event.game.SacrificeForCardsEvent;
import event.game.SacrificeForResourceEvent;

import java.util.List;

import platform.model.entity.card.Card;
import platform.service.gold.GoldRewardService;

// @formatter:off
public abstract class EventProducer
{
  /**
   * Filled only in the static block below and never changed, so every game's events reach the same
   * four consumers in the same order.
   */
  private static final List<EventConsumer> consumers = Lists.newArrayList();

  static {
    consumers.add(new PlayerStatsConsumer());
    consumers.add(new CardStatsConsumer());
    consumers.add(new AchievementConsumer());

    StatsLogConsumer sl = new StatsLogConsumer();
    // start() is called before registration, so it has already run when the first event reaches
    // this consumer.
    sl.start();
    consumers.add(sl);
  }

  public static void gameStart(Game game) {
    if (shouldTriggerEvent(game)) {
      game.incMessageId();
      EventProducer.trigger(new GameStartEvent(game));
    }
  }

  public static void beginTurn(Game game) {
    if (shouldTriggerEvent(game)) {
      game.incMessageId();
      EventProducer.trigger(new BeginTurnEvent(game));
    }
  }

  public static void sacrificeFor(Game game, Card card, Resources.SacrificeType sacrificeType) {
    if (shouldTriggerEvent(game)) {
      game.incMessageId();
      // Sacrifices for cards become SacrificeForCardsEvent; any other type is converted with
      // toResource and reported as SacrificeForResourceEvent.
      if(sacrificeType.isCards()) {
        EventProducer.trigger(new SacrificeForCardsEvent(game, card));
      } else {
        EventProducer.trigger(new SacrificeForResourceEvent(game, card, sacrificeType.toResource()));
      }
    }
  }

  public static void cardDrawn(Game game, Player player, Card card) {
    if (shouldTriggerEvent(game)) {
      EventProducer.trigger(new CardDrawnEvent(game, player, card));
    }
  }

  public static void cardPlayed(Game game, Card card) {
    if (shouldTriggerEvent(game)) {
      game.incMessageId();
      EventProducer.trigger(new CardPlayedEvent(game, card));
    }
  }

  public static void activateAbility(Game game, AbilityRule ability) {
    if (shouldTriggerEvent(game)) {
      game.incMessageId();
      EventProducer.trigger(new ActivateAbilityEvent(game, ability));
    }
  }

  public static void createUnit(Game game, Unit unit) {
    if (shouldTriggerEvent(game)) {
      EventProducer.trigger(new CreateUnitEvent(game, unit));
    }
  }

  public static void moveUnit(Game game, Tile from, Unit unit) {
    if (shouldTriggerEvent(game)) {
      EventProducer.trigger(new MoveUnitEvent(game, from, unit));
    }
  }
  
  public static void damageUnit(Game game, DamageUnit du)
  {
    if (shouldTriggerEvent(game) )
    {
      // targetUnit must be non-null because its card is read; a null attacker unit is passed on as
      // a null tile.
      trigger(new DamageUnitEvent(game, du.sourceCard, du.attackerUnit != null ? du.attackerUnit.tile() : null, du.targetUnit.card, du.targetTile, du.cappedDamage, du.damageType, du.kill));
    }
  }

  public static void damageIdol(Game game, DamageIdol di) {
    if (shouldTriggerEvent(game) )
    {
      // The idol is identified by its position, not passed as an object.
      trigger(new DamageIdolEvent(game, di.sourceCard, di.attacker, di.idol.position(), di.cappedDamage, di.kill));
    }
  }

  public static void healUnit(Game game, HealUnit hu) {
    if (shouldTriggerEvent(game)) {
      EventProducer.trigger(new HealUnitEvent(game, hu.sourceCard, hu.amount));
    }
  }
  
  public static void endTurn(Game game, long timePassed) {
    if (shouldTriggerEvent(game)) {
      game.incMessageId();
      EventProducer.trigger(new EndTurnEvent(game, timePassed));
    }
  }
  
  public static void gameEnd(Game game, GoldRewardService.GoldReward whiteGoldReward, GoldRewardService.GoldReward blackGoldReward) {
    if (shouldTriggerEvent(game) ) {
      game.incMessageId();
      // Each side's stats for this game are fetched from the registry and handed to the end event
      // along with that side's gold reward.
      PlayerStats white = PlayerStatsRegistry.get(game, game.whitePlayer());
      PlayerStats black = PlayerStatsRegistry.get(game, game.blackPlayer());
      EventProducer.trigger(new GameEndEvent(game, white, black, whiteGoldReward, blackGoldReward));
    }
  }

  
  private static boolean shouldTriggerEvent(Game game) {
    // Keeps simulated games and spectator copies from reaching consumers, so they see only the
    // real game.
    return !game.isSimulation() && !game.isSpectateClone(); 
  }
  
  private static void trigger(Event ev) {
    // If one consumer throws, the loop stops, and the consumers after it do not receive that
    // event.
    for (EventConsumer ec : consumers) {
      ec.onEvent(ev);
    }
  }
}
// @formatter:on
