package com.rits.cloning;

import java.util.GregorianCalendar;
import java.util.Map;

public class FastClonerCalendar implements IFastCloner {
	@Override
	public Object clone(Object t, ICloner cloner, Map<Object, Object> clones) {
		// Only the instant is copied; the time zone and locale are the defaults, not the source's.
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(((GregorianCalendar) t).getTimeInMillis());
		return gc;
	}
}
