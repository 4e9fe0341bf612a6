/*
 * Works out the process's runtime mode and caches it. The first of development, test and staging
 * whose system property reads "true" is stored and returned. If none is set, production is
 * reported, but nothing is stored, so each later call reads the properties again. setRuntimeMode
 * replaces or clears the stored mode. getSystemProperty is the one place properties are read, so
 * subclasses can override it.
 */
package com.mojang.commons.system.environment;

public class RuntimeMode
{
    private static final RuntimeMode INSTANCE = new RuntimeMode();

    public static final String DEVELOPMENT = "developmentMode";
    public static final String STAGING = "stagingMode";
    public static final String TEST = "testMode";
    public static final String PRODUCTION = "productionMode";

    private String currentMode;

    public boolean isProduction()
    {
        // Staging counts as production here; use isProductionButNotStaging to leave it out.
        return isProductionButNotStaging() || isStaging();
    }

    public boolean isProductionButNotStaging()
    {
        return getCurrentRuntimeMode().equals(PRODUCTION);
    }

    public boolean isTest()
    {
        return getCurrentRuntimeMode().equals(TEST);
    }

    public boolean isDevelopment()
    {
        return getCurrentRuntimeMode().equals(DEVELOPMENT);
    }

    public boolean isStaging()
    {
        return getCurrentRuntimeMode().equals(STAGING);
    }

    public String getCurrentRuntimeMode()
    {
        if(isRuntimeModeSet(DEVELOPMENT))
            return DEVELOPMENT;
        else if(isRuntimeModeSet(TEST))
            return TEST;
        else if(isRuntimeModeSet(STAGING))
            return STAGING;
        else
            return PRODUCTION;
    }

    private boolean isRuntimeModeSet(String propertyName)
    {
        // Only the first property found true is stored; after that calls compare against it,
        // case-insensitively, without reading properties. A mode set to an unknown name makes
        // every check fail, so PRODUCTION is returned.
        if(currentMode == null && Boolean.valueOf(getSystemProperty(propertyName)))
            currentMode = propertyName;
        return propertyName.equalsIgnoreCase(currentMode);
    }

    public void setRuntimeMode(String currentMode)
    {
        this.currentMode = currentMode;
    }

    protected String getSystemProperty(String propertyName)
    {
        return System.getProperty(propertyName);
    }

    public static RuntimeMode getInstance()
    {
        return INSTANCE;
    }
}
