/*
 * Plain holder of a profile name and date, built directly by the constructor expression in
 * CardHistoryEntity's findForCard query.
 */
package platform.model.entity.card;

import java.util.Calendar;

public class CardHistory
{
    public String profileName;
    public Calendar date;

    public CardHistory(String profileName, Calendar date)
    {
        this.profileName = profileName;
        this.date = date;
    }
}
