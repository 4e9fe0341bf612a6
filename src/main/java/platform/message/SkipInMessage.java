package platform.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Fields with this annotation won't be included in serialized messages.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SkipInMessage {}
