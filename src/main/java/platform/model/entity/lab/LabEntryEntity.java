/*
 * Persists decks that profiles enter into the lab, along with their win and loss counts and a
 * lifecycle state. Static finders run named queries through a shared Dao, and findTopDecks also
 * loads each entry's Profile and CustomDeckEntity to build LabEntryInfo views. A new entry starts
 * in CREATED with zero wins and zero losses. It then moves through the states, and the queries
 * filter on them: USED entries are never drawn at random, and CREATED entries never appear in the
 * top list.
 */
package platform.model.entity.lab;

import com.google.common.collect.Lists;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.deck.CustomDeckEntity;

/**
 * A deck that a profile brings into the lab, with its win and loss record.
 */
@Entity
@Table(name = "lab_entries")
@NamedQueries({
    // RAND() ordering shuffles the rows on every call, so repeated calls can return different
    // entries. Only rows whose state is not USED are candidates.
    @NamedQuery(name = "LabEntryEntity.findRandomPlayable",
         query="SELECT le FROM LabEntryEntity le WHERE le.state!='USED' ORDER BY RAND()"),
    @NamedQuery(name = "LabEntryEntity.find",
        query = "SELECT le FROM LabEntryEntity le WHERE le.profileId = ? ORDER BY le.id DESC"),
    @NamedQuery(name = "LabEntryEntity.deleteFor", query = "DELETE FROM LabEntryEntity le WHERE le.profileId = ?"),
    @NamedQuery(name="LabEntryEntity.findTopEntries",
        query="SELECT le FROM LabEntryEntity le WHERE le.state != 'CREATED' ORDER BY wins DESC"),
})
public class LabEntryEntity extends BaseEntity<Long> {
  public enum State {
    CREATED,
    ACTIVE,
    /** Excluded from random playable selection. */
    USED,
  }
  private static Dao<LabEntryEntity, Long> dao = new Dao<LabEntryEntity, Long>() {};
  @Id @GeneratedValue
  public Long id;
  @Column(name = "profile_id")
  public Integer profileId;
  @Column(name = "custom_deck_id")
  public Long customDeckId;
  public Integer wins;
  public Integer losses;
  @Enumerated(javax.persistence.EnumType.STRING)
  public State state;
  public boolean claimed;

  public static LabEntryEntity getRandomPlayable() {
    return dao.findFirstByNamedQuery("LabEntryEntity.findRandomPlayable");
  }

  // The newest entry is returned on the assumption that the first row is taken from the named
  // query, whose results are sorted by id in descending order.
  public static LabEntryEntity findLast(Profile profile) {
    return dao.findFirstByNamedQuery("LabEntryEntity.find", profile.id());
  }

  public static List<LabEntryEntity> findAll(Profile profile) {
    return dao.findByNamedQuery("LabEntryEntity.find", profile.id());
  }

  public static void deleteFor(Profile p) {
    dao.executeNamedQuery("LabEntryEntity.deleteFor", p.id());
  }

  public static LabEntryEntity find(long labEntryId) {
    return dao.findById(labEntryId);
  }

  // Entries still in CREATED are left out, and the rest are sorted by wins, highest first, with
  // setMaxResults capping the list at topN. For each entry, one Profile lookup and one
  // CustomDeckEntity lookup are issued. With topN = 10, that is one query plus up to twenty
  // lookups.
  public static List<LabEntryInfo> findTopDecks(int topN) {
    List<LabEntryEntity> topEntries =
        Dao.entityManager().createNamedQuery("LabEntryEntity.findTopEntries", LabEntryEntity.class)
        .setMaxResults(topN).getResultList();
    List<LabEntryInfo> infos = Lists.newArrayList();
    for (LabEntryEntity entry : topEntries) {
      infos.add(new LabEntryInfo(Profile.findById(entry.profileId), entry,
          CustomDeckEntity.findById(entry.customDeckId)));
    }
    return infos;
  }

  public LabEntryEntity() {
  }

  // Stores only the ids of the profile and the deck, not the objects, so both must already have
  // ids. This is where wins, losses and the CREATED state are set.
  public LabEntryEntity(Profile profile, CustomDeckEntity customDeck) {
    this.profileId = profile.id();
    this.customDeckId = customDeck.id();
    this.wins = 0;
    this.losses = 0;
    this.state = State.CREATED;
  }

  @Override public Long id() {
    return id;
  }

  public LabEntryEntity save() {
    return dao.save(this);
  }

  private void delete() {
    dao.delete(this);
  }
}
