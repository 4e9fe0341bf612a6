/*
 * Accepts a name only if the whole string is 3 to 16 letters, digits or underscores.
 */
package platform.message.account;

import java.util.regex.Pattern;

class NamePatternValidator {
    private static final transient Pattern VALID_NAME_PATTERN = Pattern.compile("^\\w{3,16}$");

    public boolean validate(String name) {
        return VALID_NAME_PATTERN.matcher(name).matches();
    }
}
