/*
 * Writable mapping of the same card_types table as CardType, limited to the name, rules text and
 * graphics columns, for creating and updating card types. Asset setters take saved Image or
 * AnimationBundle entities and store only their ids. save persists through the Dao. Its id is a
 * Long, while CardType maps the same column as Short.
 */
package platform.model.entity.card;

import java.util.Iterator;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import platform.model.entity.AnimationBundle;
import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Image;

@Entity
@Table(name = "card_types")
public class MutableCardType extends BaseEntity<Long> {
    private static Dao<MutableCardType, Long> dao = new Dao<MutableCardType, Long>() {
    };

    @Id @GeneratedValue Long id;
    @Basic(optional = false)
    public String name;
    String rules;

    @Column(name = "card_image_id")
    public Long cardImage;

    @Column(name = "animation_preview_image_id")
    public Long animationPreviewImage;

    @Column(name = "animation_preview_info")
    public String animationPreviewInfo;

    @Column(name = "animation_bundle_id")
    public Long animationBundle;

    public static List<MutableCardType> all() {
        return dao.findAll();
    }

    public MutableCardType() {
    }

    public MutableCardType(Long id) {
        this.id = id;
    }

    @Override
    public Long id() {
        return id;
    }

    public Long getCardImageId() {
        return cardImage;
    }

    public void setCardImage(Image img) {
        // The asset must already be saved, since only its id is stored; an unsaved one with a null
        // id throws AssertionError.
        if (img.id() == null) {
            throw new AssertionError("Image must be saved before setting");
        }
        cardImage = img.id();
    }

    public void setAnimationPreviewImage(Image img) {
        if (img.id() == null) {
            throw new AssertionError("Image must be saved before setting");
        }
        animationPreviewImage = img.id();
    }

    public void setAnimationBundle(AnimationBundle animationBundle) {
        if (animationBundle.id() == null) {
            throw new AssertionError("AnimationBundle must be saved before setting");
        }
        this.animationBundle = animationBundle.id();
    }

    public void setRules(List<String> ruleSet) {
        // Joins the rule strings with commas and no spaces, so ["A", "B"] gives "A,B". An empty
        // list gives an empty string, which CardType treats as having no rules.
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> i = ruleSet.iterator(); i.hasNext(); ) {
            sb.append(i.next());
            if (i.hasNext()) {
                sb.append(",");
            }
        }

        this.rules = sb.toString();
    }

    public void save() {
        dao.save(this);
    }
}
