package com.rits.cloning;

import java.util.GregorianCalendar;
import java.util.Map;

public class FastClonerCalendar implements IFastCloner {
	@Override
	public Object clone(Object t, ICloner cloner, Map<Object, Object> clones) {
		// Only the instant and time zone are copied; the locale is the default, not the source's.
		GregorianCalendar gc = new GregorianCalendar(((GregorianCalendar) t).getTimeZone());
		gc.setTimeInMillis(((GregorianCalendar) t).getTimeInMillis());
		return gc;
	}
}
