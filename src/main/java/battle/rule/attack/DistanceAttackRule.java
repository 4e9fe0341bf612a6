package battle.rule.attack;

/**
* Marker Interface for an AttackRule to indicate it attacks at a distance.
*/
public interface DistanceAttackRule {
}
