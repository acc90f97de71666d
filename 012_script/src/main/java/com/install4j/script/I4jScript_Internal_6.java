/*
 * Returns true, boxed by PrimitiveWrapper as the Script result, only when the installer variable
 * sys.responseFile is unset.
 */
package com.install4j.script;

import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_6 extends com.install4j.runtime.installer.helper.Script {

    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
        if (context.getVariable("sys.responseFile") == null) {
            return true;
        }
        return false;
    }

    @Override
    protected Object evaluate(Object[] oo) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext) oo[0], (com.install4j.api.actions.InstallAction) oo[1])
        );
    }

}
