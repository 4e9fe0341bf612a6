/*
 * Read-only view combining a lab entry's deck data with its owner's name, its record and its
 * state.
 */
package platform.model.entity.lab;

import platform.model.entity.Profile;
import platform.model.entity.deck.CustomDeckEntity;
import platform.model.entity.deck.DeckInfo;
import platform.model.entity.vars.VarEntity;

/** DeckInfo for a specific lab entry. */
public class LabEntryInfo extends DeckInfo {
  /** Owner of the lab entry. */
  private final String profileName;
  private final long labEntryId;
  private final int wins;
  private final int losses;
  private final int lossesRemoveAfter;
  private final LabEntryEntity.State state;

  public LabEntryInfo(Profile sender, LabEntryEntity entry, CustomDeckEntity deck) {
    super(deck.name(), deck.resources(), true, deck.date, null);
    this.profileName = sender.name;
    this.labEntryId = entry.id;
    this.wins = entry.wins;
    this.losses = entry.losses;
    // Read from VarEntity each time an instance is built, so a change to the variable shows up in
    // later instances only.
    this.lossesRemoveAfter = VarEntity.get("lab_remove_after_num_losses").asInt();
    this.state = entry.state;
  }
}
