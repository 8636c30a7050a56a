/*
 * Holds the build number that GridEntry prints when its class loads.
 */
package com.lorsarex.jmsl.plugins;

public class JMSLPlugins
{
    public static final int BUILD = 20080505;
}
