// Stand-in for install4j's com.install4j.runtime.installer.helper.Script (install4j can't be had),
// written from what the installer scripts in 012_script call: only evaluate(Object[]).
package com.install4j.runtime.installer.helper;

import java.io.Serializable;

public abstract class Script implements Serializable {

    private static final long serialVersionUID = 1L;

    // The installer calls this with its arguments: the installer context and the action the
    // script belongs to. It returns the script's value (a wrapped primitive or an object).
    protected abstract Object evaluate(Object[] oo) throws Exception;

}
