package battle.rule.game;

import battle.rule.Rule;

// game rules modify game and control how the game works
public abstract class GameRule extends Rule {

}
