// Stand-in for install4j's com.install4j.runtime.util.PrimitiveWrapper (install4j can't be had),
// written from what the installer scripts in 012_script call: wrap, with a boolean or a String.
package com.install4j.runtime.util;

public class PrimitiveWrapper {

    // A primitive comes in boxed (a boolean as Boolean); an object is handed back as it is.
    public static Object wrap(Object value) {
        return value;
    }

}
