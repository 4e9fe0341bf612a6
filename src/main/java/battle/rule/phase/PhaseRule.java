/*
 * Base for rules tied to one unit and one phase of the turn. A rule is bound through init(unit),
 * from the constructor or later for no-arg subclasses; this also sets the game and then runs the
 * init() hook. The helper accessors all derive from the bound unit.
 */
package battle.rule.phase;

import battle.GameUtil;
import battle.Player;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.Rule;

import java.util.List;

import platform.model.entity.card.Card;

public abstract class PhaseRule extends Rule {
  private Unit unit;

  public PhaseRule() {

  }

  public PhaseRule(Unit unit) {
    init(unit);
  }

  public final void init(Unit unit) {
    this.unit = unit;
    this.game = unit.game();
    // need game initialized first before this call
    init();
  }

  // extra init to do.
  protected void init() {
  }

  protected Unit unit() {
    return unit;
  }

  public boolean isActive() {
    return true;
  }

  public void preEval() {
  }

  // in case the rule took multiple rounds to eval.
  public boolean isEvalDone() {
    return true;
  }

  public abstract List<Effect> eval();

  public abstract Phase phase();

  protected Player player() {
    return unit.player();
  }

  protected Player opponent() {
    return GameUtil.opponentFor(unit.player());
  }

  protected Tile tile() {
    return unit().tile();
  }

  protected Card card() {
    return unit().card;
  }

  public static enum Phase {
    NONE,
    MAIN_BEGIN,
    PRE_ATTACK,
    ATTACK,
    POST_ATTACK,
    MAIN_END;

    /**
     * PRE_ATTACK, ATTACK and POST_ATTACK count as combat; NONE and the main phases do not.
     */
    public boolean isCombat() {
      return this == PRE_ATTACK || this == ATTACK || this == POST_ATTACK;
    }
  }
}
