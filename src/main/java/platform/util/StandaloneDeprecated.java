package platform.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only marker annotation.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StandaloneDeprecated
{

}
