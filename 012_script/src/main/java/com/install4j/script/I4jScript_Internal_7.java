/*
 * Returns true when the installer runs interactively and false when it runs unattended, boxed
 * through PrimitiveWrapper as the Script result.
 */
package com.install4j.script;

import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_7 extends com.install4j.runtime.installer.helper.Script {

    private static final long serialVersionUID = 1L;

    /**
     * Ignores the action argument, so the context's unattended flag alone decides the result.
     */
    private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
        if (context.isUnattended())
            return false;
        return true;
    }

    @Override
    protected Object evaluate(Object[] oo) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext) oo[0], (com.install4j.api.actions.InstallAction) oo[1])
        );
    }

}
